/*
 * Provides the searchable list scaffolding on BaseVuImp, with no banner. getResouceId returns the
 * subclass layout from getLayoutResouceId. findView fetches the recycler view, swipe-refresh
 * layout and ProgressSearchTipsActivity by their shared ids. initView wires the progress wrapper,
 * layout manager, adapter and refresh colors. It reads the fields that findView sets, so findView
 * must have run first.
 */
package com.quanodex.xinghuo.manager.vu;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.widget.ProgressSearchTipsActivity;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.vu.BaseVuImp;

public abstract class ICommonListSearchTipsVuDelegate<T> extends BaseVuImp {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private UpdateItemRecyclerViewAdapter<T> mAdapter;
    private IProgressSearchTipsImpl iProgressListener;
    ProgressSearchTipsActivity progressActivity;
    /**
     * Created with the object and never reassigned here, so getAllData hands every caller the same
     * mutable list.
     */
    private List<T> allCourseData = new ArrayList<>();
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public IProgressSearchTipsImpl getProgressListener() {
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

    public ProgressSearchTipsActivity getProgressActivity() {
        return progressActivity;
    }

    @Override
    public int getResouceId() {
        // The subclass chooses the layout, but it must contain common_recycler_view,
        // common_swipe_refresh and progressActivity, because findView casts and initView
        // dereferences each of them.
        return getLayoutResouceId();
    }

    @Override
    protected void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.common_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
        progressActivity = (ProgressSearchTipsActivity) view.findViewById(R.id.progressActivity);
    }

    abstract public int  getLayoutResouceId();

    @Override
    protected void initView() {
        // If findView did not find the progress widget, the wrapper is built from null.
        iProgressListener = new IProgressSearchTipsImpl(progressActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // The adapter factory is called once per initView, with the recycler view's context, and
        // its result is kept in mAdapter for getAdapter.
        mAdapter = getRecylerViewAdapter(mRecyclerView.getContext());
        mRecyclerView.setAdapter(mAdapter);
        // Both colors are resolved to ARGB values before being passed, which gives the same
        // spinner as the resource-id variant.
        mSwipeRefreshLayout.setColorSchemeColors(mRecyclerView.getResources().getColor(R.color.colorPrimary),mRecyclerView.getResources().getColor(R.color.colorPrimaryDark));
    }

    abstract public UpdateItemRecyclerViewAdapter<T> getRecylerViewAdapter(final Context context);
}
