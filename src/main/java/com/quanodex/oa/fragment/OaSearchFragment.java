/*
 * Runs a live OA search as the user types: each non-blank change builds a fresh paging delegate
 * whose pages come from getApiObservable, which picks one of two OaApi searches by isPilot. The
 * department id, job id and that flag are read once from the host activity's intent and shared by
 * every later search and by the list adapter. All listeners are wired in onActivityCreated, so
 * searches start only after it has run.
 */
package com.quanodex.oa.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quanodex.hrms.Entity.OaGroupEntity;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.oa.view.OaSearchFragmentVu;
import com.quanodex.xinghuo.manager.adapter.OaListAdapter;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate2;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.functions.Func1;

public class OaSearchFragment extends BaseBannerOnePagePresenterFragment<OaSearchFragmentVu> implements TextWatcher {

    /**
     * 是否按部门和岗位搜索
     */
    private boolean isPilot = false;
    /**
     * 部门
     */
    private String deptId;
    /**
     * 岗位
     */
    private String jobID;
    /**
     * Rebuilt by each getApiObservable call; only that method reads it.
     */
    private Observable<OaGroupEntity> observable;
    /**
     * Delegate for the latest keyword; callServer compares itself with this field to tell whether
     * it is still the current one.
     */
    private IRecyclerViewDelegate2<OaGroupEntity.OAEntity> recyclerViewDelegate;

    @Override
    protected void onBindVu() {
        super.onBindVu();
        StatusBarUtil.setColor(getActivity(), getResources().getColor(com.scanlibrary.R.color.my_white), 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The department id comes from the "orgID" extra; a missing isPilot extra means false,
        // which selects the group search.
        Intent intent = getActivity().getIntent();
        deptId = intent.getStringExtra("orgID");
        jobID = intent.getStringExtra("jobID");
        isPilot = intent.getBooleanExtra("isPilot", false);

        vu.searchEditText.addTextChangedListener(this);
        //弹出输入
        CommonUtil.showSoftInput(getContext(), vu.searchEditText);

        vu.progressActivity.setVisibility(View.GONE);
        vu.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard with the cancel button's window token, then finishes the host
                // activity.
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                getActivity().finish();
            }
        });
        vu.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the delete button only while the box has focus and holds text, and does
                // nothing once the fragment is no longer alive.
                if (!isAlive()) return;
                if (hasFocus && !TextUtils.isEmpty(vu.searchEditText.getText())) {
                    if (vu != null) if (vu.tvDelete != null) vu.tvDelete.setVisibility(View.VISIBLE);
                } else {
                    if (vu != null) if (vu.tvDelete != null) vu.tvDelete.setVisibility(View.GONE);
                }
            }
        });
        vu.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This fires onTextChanged with empty text, which hides the button and starts no
                // search.
                vu.searchEditText.setText("");
            }
        });
    }

    @Override
    protected Class<OaSearchFragmentVu> getVuClass() {
        return OaSearchFragmentVu.class;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // A search needs non-blank trimmed text, but the delete button follows the raw text: two
        // spaces trim to "" so no request is made, yet the button shows because the raw length is
        // 2.
        String trim = charSequence.toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            vu.progressActivity.setVisibility(View.VISIBLE);
            loadData(trim);
        }

        vu.tvDelete.setVisibility(TextUtils.isEmpty(charSequence.toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    /**
     * Every delegate gets the same list data, adapter and views from vu, so each keyword's results
     * go into one shared list.
     */
    private void loadData(final String keywords) {
        // The search for the earlier text is cancelled, so its late answer cannot join this list.
        if (recyclerViewDelegate != null) recyclerViewDelegate.loadDataImpl.cancelLaod();
        (recyclerViewDelegate = new IRecyclerViewDelegate2<OaGroupEntity.OAEntity>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {


            @Override
            public Observable<List<OaGroupEntity.OAEntity>> callServer(int pageIndex, int pageSize) {
                // A replaced delegate still listens to the list's scroll; it loads no more pages.
                if (recyclerViewDelegate != this) return Observable.empty();
                return getApiObservable(keywords, pageIndex, pageSize);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        }).setEmptyTextTitle(getString(com.quanodex.xinghuo.manager.R.string.no_result));
        recyclerViewDelegate.setEmptyDrawable(getContext().getResources().getDrawable(com.quanodex.xinghuo.manager.R.drawable.no_result));
        recyclerViewDelegate.onActivityCreate();
        ((OaListAdapter) vu.getAdapter()).setId(jobID, deptId);

    }

    /**
     * With isPilot true the search is limited to deptId and jobID; otherwise the group search gets
     * an empty string as its last argument. Each entry then receives the response-level
     * androidWebview value, and a null response becomes an empty list.
     */
    private Observable<List<OaGroupEntity.OAEntity>> getApiObservable(String keywords, int pageNum, int numPerPage) {
        if (isPilot) {
            observable = OaApi.getIns().getSearchByPage(pageNum, numPerPage, keywords, deptId, jobID);
        } else {
            observable = OaApi.getIns().getSearchByGroup(pageNum, numPerPage, keywords, "");
        }
        return observable.flatMap(new Func1<OaGroupEntity, Observable<List<OaGroupEntity.OAEntity>>>() {
            @Override
            public Observable<List<OaGroupEntity.OAEntity>> call(OaGroupEntity oaGroupEntity) {
                if (oaGroupEntity != null && oaGroupEntity.getTemplateList() != null) {
                    for (OaGroupEntity.OAEntity oaEntity : oaGroupEntity.getTemplateList()) {
                        oaEntity.setAndroidWebview(oaGroupEntity.getAndroidWebview());
                    }
                }
                return Observable.just(oaGroupEntity == null ? new ArrayList<OaGroupEntity.OAEntity>() : oaGroupEntity.getTemplateList());
            }
        });
    }


}
