/*
 * Search screen for news items: each non-blank edit of the search box starts a keyword search
 * through getSystemNoticeSearch and shows the paged results via IRecyclerViewDelegate2.
 * onActivityCreated registers this fragment as the text watcher, wires the cancel, clear and focus
 * handlers, and raises the soft keyboard after a short delay. onTextChanged drives loadData, which
 * builds a fresh delegate bound to that keyword, and keeps the delete button in step with whether
 * the box has text.
 */
package com.quanodex.xinghuo.manager.frg.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.AppNewsEntity;
import com.quanodex.entity.OAnewsEntity;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate2;
import com.quanodex.xinghuo.manager.vu.home.InformationSearchFragmentVu;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.functions.Func1;

/**
 * 类描述:资讯搜索列表
 */
public class InformationSearchFragment extends BaseBannerOnePagePresenterFragment<InformationSearchFragmentVu> implements TextWatcher{
    /**
     * Replaced by a new delegate on every search; only the latest one is held.
     */
    private IRecyclerViewDelegate2<AppNewsEntity> recyclerViewDelegate;

    @Override
    protected Class<InformationSearchFragmentVu> getVuClass() {
        return InformationSearchFragmentVu.class;
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
        StatusBarUtil.setColor(getActivity(),getResources().getColor(R.color.my_white),0);
        StatusBarUtils.StatusBarLightMode(getActivity(),true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.searchEditText.addTextChangedListener(this);
        // The keyboard is requested 200 ms later through showSoftInput, not immediately.
        showSoftInput(getContext(),vu.searchEditText);
        // The progress view stays hidden until the first non-blank keyword; each VdsAgent call
        // passes the same change on to the GrowingIO agent.
        vu.progressActivity.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(vu.progressActivity, View.GONE);
        vu.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                VdsAgent.onClick(this, v);
                // The keyboard is hidden using the button's window token before the activity
                // finishes.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                getActivity().finish();
            }
        });
        vu.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (!isAlive()) return;
                // The delete button shows only while the box is focused and not empty; losing
                // focus always hides it.
                if (hasFocus && !TextUtils.isEmpty(vu.searchEditText.getText())) {
                    if (vu != null && vu.tvDelete != null) {
                        vu.tvDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (vu != null && vu.tvDelete != null) {
                        vu.tvDelete.setVisibility(View.GONE);
                    }
                }
            }
        });
        vu.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clearing the text fires onTextChanged with an empty string, which starts no
                // search and hides the delete button.
                vu.searchEditText.setText("");
            }
        });
    }

    /**
     * keywords is captured by the anonymous delegate, so every page it requests uses the same
     * search term even after the text changes again.
     */
    private void loadData(final String keywords) {
        recyclerViewDelegate = new IRecyclerViewDelegate2<AppNewsEntity>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), InformationSearchFragment.this, vu.getAdapter()) {
            @Override
            public Observable<List<AppNewsEntity>> callServer(int pageNo, int pageSize) {
                return getApiObservable(keywords,pageNo, pageSize);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        // Empty results show the no_result text and drawable instead of a blank list.
        recyclerViewDelegate.setEmptyTextTitle(getString(R.string.no_result));
        Drawable bulletinDrawable = getContext().getResources().getDrawable(R.drawable.no_result);
        recyclerViewDelegate.setEmptyDrawable(bulletinDrawable);
        recyclerViewDelegate.onActivityCreate();
    }

    private Observable<List<AppNewsEntity>> getApiObservable(String keywords, int pageNo,int pageSize){
         return OaApi.getIns().getSystemNoticeSearch(keywords, pageNo, pageSize).flatMap(new Func1<OAnewsEntity, Observable<List<AppNewsEntity>>>() {
            @Override
            public Observable<List<AppNewsEntity>> call(OAnewsEntity oanewsEntity) {
                return Observable.just(oanewsEntity.getNewsList());
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The keyword is trimmed but the delete button checks the raw text: typing two spaces
        // gives an empty keyword, so no search runs, yet the delete button shows.
        String keywords = s.toString().trim();
        if (!TextUtils.isEmpty(keywords)) {
            vu.progressActivity.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vu.progressActivity, View.VISIBLE);
            loadData(keywords);
        }
        vu.tvDelete.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * A Timer thread waits 200 ms, then posts the work to the UI thread because views may only be
     * touched there; context must be an Activity or the cast fails.
     */
    public static void showSoftInput(final Context context, final EditText et) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        // The field is made focusable and focused first so the keyboard has a
                        // focused view to attach to.
                        et.setFocusable(true);
                        et.setFocusableInTouchMode(true);
                        et.requestFocus();
                        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et, 0);
                    }
                });
            }
        }, 200);
    }
}
