/*
 * Base for list screens that sit under a banner. onCreateContentView inflates the subclass's
 * content layout and looks up a recycler view, a SmartRefreshLayout and a progress view by fixed
 * ids. It then attaches a layout manager, the subclass's adapter, a refresh header and a touch
 * listener that hides the soft keyboard. The banner stub gets a title bar layout unless
 * bannberLayout is overridden. The view, adapter and listener getters return null until
 * onCreateContentView has run, and a subclass's content layout must contain all three ids.
 */
package com.quanodex.xinghuo.manager.vu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quanodex.hrms.widget.HrmsProgressActivity;
import com.quanodex.hrms.widget.IHrmsProgressListener;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.widget.XiaoHeader;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.vu.BannerOnePageVu;

public abstract class ICommonListVuDelegate4<T> extends BannerOnePageVu {

    public IHrmsProgressListener getProgressListener() {
        return iProgressListener;
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public UpdateItemRecyclerViewAdapter<T> getAdapter() {
        return mAdapter;
    }

    public List<T> getAllData() {
        return allCourseData;
    }

    public RecyclerView mRecyclerView;
    private UpdateItemRecyclerViewAdapter<T> mAdapter;
    public SmartRefreshLayout mSwipeRefreshLayout;
    public HrmsProgressActivity progressActivity;
    /**
     * Starts empty and is never reassigned here, so every caller of getAllData reads and changes
     * this same list.
     */
    private List<T> allCourseData = new ArrayList<>();
    private IHrmsProgressListener iProgressListener;

    public SmartRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    public void onCreateContentView(ViewStub contentViewStub) {
        contentViewStub.setLayoutResource(getContentLayoutResouce());
        contentViewStub.inflate();
        // Lookups run against the inherited view field, not the stub's inflated view. They must
        // come first because the listener and the try block read the found views.
        findView(view);
        iProgressListener = new IHrmsProgressListener(progressActivity);

        // Any exception here, such as a null view when the layout lacks an id, is printed and
        // swallowed, and the remaining wiring steps are skipped.
        try {
            // getLayoutManager reads mRecyclerView's context, so it is only valid after findView.
            mRecyclerView.setLayoutManager(getLayoutManager());
            // The adapter is stored before it is attached, so getAdapter returns the instance the
            // list actually uses.
            mAdapter = getRecylerViewAdapter(mRecyclerView.getContext());
            mRecyclerView.setAdapter(mAdapter);
            XiaoHeader header = new XiaoHeader(getView().getContext());
            //下拉刷新

            mSwipeRefreshLayout.setRefreshHeader(header);

            // Hides the keyboard on every press and on every move event while scrolling.
            mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            hideSoftKeyBord();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            hideSoftKeyBord();//当滑动的时候，就撒掉键盘
                            break;

                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so scrolling and item clicks
                    // still reach the recycler view.
                    return false;//事件是否拦截
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The default is a vertical linear list; override it to use another arrangement.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mRecyclerView.getContext());
    }

    /**
     * Protected so subclasses can find extra views; an override that skips super leaves these
     * three fields null.
     */
    protected void findView(View parent) {
        mRecyclerView = (RecyclerView) parent.findViewById(R.id.common_recycler_view);
        mSwipeRefreshLayout = (SmartRefreshLayout) parent.findViewById(R.id.common_swipe_refresh);
        progressActivity = ((HrmsProgressActivity) parent.findViewById(R.id.progressActivity));
    }


    abstract public UpdateItemRecyclerViewAdapter<T> getRecylerViewAdapter(Context context);

    @Override
    public void onCreateBannerView(ViewStub bannerViewStub) {
        bannerViewStub.setLayoutResource(bannberLayout());
        bannerViewStub.inflate();
    }

    protected abstract int getContentLayoutResouce();

    protected int bannberLayout() {
        return R.layout.c_titlebar_l_tv;
    }


    /**
     * Uses the root view's window token and context, so getView() must be non-null when this is
     * called.
     */
    public void hideSoftKeyBord() {
        InputMethodManager imm = (InputMethodManager) getView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }
}
