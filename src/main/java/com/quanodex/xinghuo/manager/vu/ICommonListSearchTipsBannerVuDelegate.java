/*
 * Supplies a base page for searchable lists on BannerOnePageVu. The content stub is filled with a
 * fixed layout holding a recycler view, a swipe-refresh container and a
 * ProgressSearchTipsActivity, which is wrapped in an IProgressSearchTipsImpl. Subclasses provide
 * the banner and the adapter, and the adapter gets the recycler view's context once that view
 * exists. The widget and adapter getters return null until onCreateContentView has run.
 */
package com.quanodex.xinghuo.manager.vu;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.widget.ProgressSearchTipsActivity;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.vu.BannerOnePageVu;

public abstract class ICommonListSearchTipsBannerVuDelegate<T> extends BannerOnePageVu {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private UpdateItemRecyclerViewAdapter<T> mAdapter;
    private IProgressSearchTipsImpl iProgressListener;
    ProgressSearchTipsActivity progressActivity;
    /**
     * Created with the object and never reassigned in this class, so every caller of getAllData
     * gets the same live list and sees changes made by the others.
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

    /**
     * A subclass overriding this must still set all three fields, since onCreateContentView
     * dereferences each one.
     */
    protected void findView(View view) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.common_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
        progressActivity = (ProgressSearchTipsActivity) view.findViewById(R.id.progressActivity);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_common_search_tips_list);
        contentStub.inflate();
        findView(view);
        // The progress wrapper is built from the widget just found, so it must come after
        // findView.
        iProgressListener = new IProgressSearchTipsImpl(progressActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        // The adapter is created here, once per content creation, after the layout manager is set,
        // and it receives a context that only exists after findView.
        mAdapter = getRecylerViewAdapter(mRecyclerView.getContext());
        mRecyclerView.setAdapter(mAdapter);
        // The spinner colors are passed as resource ids, which SwipeRefreshLayout resolves itself.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
    }

    abstract public void onCreateBannerView(ViewStub bannerStub);

    abstract public UpdateItemRecyclerViewAdapter<T> getRecylerViewAdapter(final Context context);
}
