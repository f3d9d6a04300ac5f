/*
 * Base view for the rank screen. findView binds the header texts, the organization selector, the
 * list, the scroll view, the swipe-refresh layout and the progress container. initView then builds
 * the progress listener and error helper and ties swipe refresh to the scroll position. Loading,
 * empty, content and error states go through the IProgressListener built around the
 * ProgressActivity. setEntity, onNext, cliearTop3 and the one-argument showError are empty here,
 * and AbstractRankListFragmentVu overrides setEntity and onNext.
 */
package com.quanodex.xinghuo.manager.vu.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.RankEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.widget.ReportMeasureHeightListView;
import com.quanodex.xinghuo.manager.widget.ReportScrollView;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.vu.BaseProgressVuImp;
import calsadex.mvp.vu.IProgressListener;
import calsadex.mvp.vu.ProgressErrorHelper;

public class BaseRankListFragmentVu extends BaseProgressVuImp implements IRankSwipeRefreshLayoutProgressVu<List<RankEntity>, RankEntity> {

    @Override
    public void showError(Throwable throwable, ObserverImpl errorListener) {
        // Any exception from the helper, including a null helper before initView has run, is
        // printed and swallowed so the caller continues.
        try {
            progressErrorHelper.showError(throwable, errorListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(Throwable throwable) {

    }

    @Override
    public void setEntity(RankEntity ranking) {
    }

    @Override
    public void onNext(List<RankEntity> rankingEntity) {
    }

    TextView name;
    TextView achievement;
    TextView rankingTv;
    public BorderRippleViewTextView orgId;

    public ImageView xialaIv;

    TextView rankingLable;
    TextView gap;
    TextView gapLable;
    TextView unit;
    public SwipeRefreshLayout commonSwipeRefresh;
    ReportMeasureHeightListView contentListView;
    ProgressActivity progressActivity;
    IProgressListener listener;


    @Override
    protected void findView(View view) {
        name = (TextView) view.findViewById(R.id.name);
        achievement = (TextView) view.findViewById(R.id.achievement);
        rankingTv = (TextView) view.findViewById(R.id.ranking);
        rankingLable = (TextView) view.findViewById(R.id.rankingLable);
        gap = (TextView) view.findViewById(R.id.gap);
        gapLable = (TextView) view.findViewById(R.id.gapLable);
        unit = (TextView) view.findViewById(R.id.unit);
        orgId = (BorderRippleViewTextView) view.findViewById(R.id.orgId);
        contentListView = (ReportMeasureHeightListView) view.findViewById(R.id.contentListView);
        reportScrollView = (ReportScrollView) view.findViewById(R.id.reportScrollView);
        commonSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
        xialaIv = (ImageView) view.findViewById(R.id.xiala_iv);
    }

    private ProgressErrorHelper progressErrorHelper;

    ReportScrollView reportScrollView;


    @Override
    protected void initView() {
        // initView must follow findView, because the listener wraps progressActivity and the
        // helper reads view. The helper takes the retry listener set at this moment, which is null
        // unless setOnRetryCallback ran first.
        listener = new IProgressListener(progressActivity);
        progressErrorHelper = new ProgressErrorHelper(listener, view.getContext(), mErrorRetryListener, view);

        // 只有滚动到顶部附近时才允许下拉刷新
        reportScrollView.setOnScrollListener(new ReportScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldX, int oldY) {
                // The threshold is inclusive: scrollY 10 still enables refresh, and 11 disables
                // it.
                if (scrollY <= 10) {
                    commonSwipeRefresh.setEnabled(true);
                } else {
                    commonSwipeRefresh.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        listener.showLoading();
    }

    @Override
    public void showEmpty() {
        // The empty state shows the no_class drawable with fixed title and message texts, and
        // passes an empty list as the last argument.
        listener.showEmpty(getView().getContext().getResources().getDrawable(R.drawable.no_class), "数据列表为空", "没有数据哦", new ArrayList<>());
    }

    @Override
    public void showContent() {
        listener.showContent();
    }

    private View.OnClickListener mErrorRetryListener;
    @Override
    public void setOnRetryCallback(View.OnClickListener mErrorRetryListener) {
        // The helper is rebuilt so the new retry listener takes effect. This needs initView to
        // have run, because listener and view are read here.
        this.mErrorRetryListener = mErrorRetryListener;
        progressErrorHelper = new ProgressErrorHelper(listener, view.getContext(), mErrorRetryListener, view);
    }

    @Override
    public void cliearTop3() {

    }

    @Override
    public int getResouceId() {
        return R.layout.fragment_rank_list_new;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Returns the same layout whose enabled state the scroll listener toggles.
        return commonSwipeRefresh;
    }
}
