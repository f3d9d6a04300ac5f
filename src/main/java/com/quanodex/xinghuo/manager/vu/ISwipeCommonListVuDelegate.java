/*
 * Base for list screens whose rows have swipe menus, built on the fixed fragment_common_list_swipe
 * layout. findView locates a SwipeMenuRecyclerView, a SwipeRefreshLayout and a ProgressActivity by
 * id. initView wraps the progress view in an IProgressListener, sets a vertical linear layout,
 * installs the subclass's adapter and colours the refresh spinner. initView reads the fields that
 * findView sets, so findView must run first.
 */
package com.quanodex.xinghuo.manager.vu;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.UpdateItemSwipeRecyclerViewAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.vu.BaseVuImp;
import calsadex.mvp.vu.IProgressListener;

public abstract class ISwipeCommonListVuDelegate<T> extends BaseVuImp {

    public IProgressListener getProgressListener() {
        return iProgressListener;
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public UpdateItemSwipeRecyclerViewAdapter<T> getAdapter() {
        return mAdapter;
    }

    public List<T> getAllData() {
        return allCourseData;
    }

    public SwipeMenuRecyclerView mRecyclerView;
    private UpdateItemSwipeRecyclerViewAdapter<T> mAdapter;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ProgressActivity progressActivity;
    /**
     * Starts empty and is never reassigned here, so callers share this one list.
     */
    private List<T> allCourseData = new ArrayList<>();
    private IProgressListener iProgressListener;

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected void findView(View view) {
        // The view at this id must be a SwipeMenuRecyclerView, or the cast throws
        // ClassCastException.
        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.common_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
        progressActivity = ((ProgressActivity) view.findViewById(R.id.progressActivity));
    }

    @Override
    protected void initView() {
        iProgressListener = new IProgressListener(progressActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter is built once per initView, using the root view's context.
        mAdapter = getRecylerViewAdapter(view.getContext());
        mRecyclerView.setAdapter(mAdapter);
        // The spinner cycles through these two colours.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
    }

    abstract public UpdateItemSwipeRecyclerViewAdapter<T> getRecylerViewAdapter(Context context);


    @Override
    public int getResouceId() {
        return R.layout.fragment_common_list_swipe;
    }


}
