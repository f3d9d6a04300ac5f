/*
 * Builds a banner list page without swipe-to-refresh. The subclass content layout needs only
 * common_recycler_view and progressActivity. The ProgressActivity is wrapped in an
 * IProgressListener, and the layout manager and adapter are attached inside a try block that
 * prints and swallows any exception. The banner uses c_titlebar_l_tv unless bannberLayout is
 * overridden.
 */
package com.quanodex.xinghuo.manager.vu;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

public abstract class ICommonListVuDelegate3<T> extends BannerOnePageVu {

    public RecyclerView mRecyclerView;
    private UpdateItemRecyclerViewAdapter<T> mAdapter;
    private IProgressListener iProgressListener;
    public ProgressActivity progressActivity;
    /**
     * Created with the object and never reassigned, so getAllData gives every caller the same
     * list.
     */
    private List<T> allCourseData = new ArrayList<>();


    public IProgressListener getProgressListener() {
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

    /**
     * Reads mRecyclerView, so it is valid only after findView; subclasses override it to change
     * how items are arranged.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mRecyclerView.getContext());
    }

    /**
     * Looks up only two views; if common_recycler_view is missing, mRecyclerView stays null and
     * the setup below fails inside the try.
     */
    protected void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.common_recycler_view);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
    }

    abstract protected int getContentLayoutResouce();

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(getContentLayoutResouce());
        contentStub.inflate();
        findView(view);
        // Created before the try, so progress handling exists even if the list setup fails.
        iProgressListener = new IProgressListener(progressActivity);
        // A failure here is printed rather than thrown, so the page shows without a working list,
        // and getAdapter can then return null.
        try {
            mRecyclerView.setLayoutManager(getLayoutManager());
            mAdapter = getRecylerViewAdapter(mRecyclerView.getContext());
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        // The layout id comes from bannberLayout, which subclasses may override; none of the
        // inflated banner's children are kept.
        bannerStub.setLayoutResource(bannberLayout());
        bannerStub.inflate();
    }

    protected int bannberLayout()
    {
        return R.layout.c_titlebar_l_tv;
    }

    abstract public UpdateItemRecyclerViewAdapter<T> getRecylerViewAdapter(final Context context);
}
