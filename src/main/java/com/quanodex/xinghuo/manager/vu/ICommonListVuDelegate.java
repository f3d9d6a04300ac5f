/*
 * Provides a list page on BaseVuImp with the fixed fragment_common_list layout. findView captures
 * the recycler view, swipe-refresh layout and ProgressActivity. initView then wraps the
 * ProgressActivity in an IProgressListener, attaches a linear layout manager and the subclass
 * adapter, and colors the refresh spinner. The widget fields are public as well as exposed through
 * getters, and they are null until findView and initView have run.
 */
package com.quanodex.xinghuo.manager.vu;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.vu.BaseVuImp;
import calsadex.mvp.vu.IProgressListener;

public abstract class ICommonListVuDelegate<T> extends BaseVuImp {

    public RecyclerView mRecyclerView;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public UpdateItemRecyclerViewAdapter<T> mAdapter;
    private IProgressListener iProgressListener;
    public ProgressActivity progressActivity;
    /**
     * Never reassigned here, so getAllData returns this one instance every time, and it serves as
     * the shared backing list.
     */
    private List<T> allCourseData = new ArrayList<>();

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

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

    @Override
    public int getResouceId() {
        // The layout is fixed, so subclasses only choose the adapter; all three ids read in
        // findView must exist in it.
        return R.layout.fragment_common_list;
    }

    @Override
    protected void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.common_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
    }

    @Override
    protected void initView() {
        // The progress listener depends on progressActivity, so findView has to run before this
        // line.
        iProgressListener = new IProgressListener(progressActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The context comes from the inherited root view, and the adapter is stored in mAdapter
        // before being attached, so getAdapter and the field refer to the list's adapter.
        mAdapter = getRecylerViewAdapter(view.getContext());
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
    }

    abstract public UpdateItemRecyclerViewAdapter<T> getRecylerViewAdapter(final Context context);
}
