/*
 * Switches between a data view, a loading view, a load-failed view and an optional hint view,
 * leaving exactly one visible. initLoadView looks up the last three views by ID, and setDataView
 * supplies the data view. Both must run before any show method, because each show method touches
 * the data, loading and failed views without null checks. Only the hint view may be missing.
 */
package cn.quanodex.xinghuo.course.common.fragment;

import android.view.View;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.util.MLog;

public abstract class LoadFragment extends BaseFragment {

    protected View mDataView;
    protected View mLoadFailedView;
    protected View mLoadingView;
    protected View mLoadHintView;

    /**
     * The layout must contain load_failed_view and loading_view, or setting the click listener
     * fails. load_hint_view is optional.
     */
    protected void initLoadView(View view) {
        mLoadFailedView = view.findViewById(R.id.load_failed_view);
        mLoadingView = view.findViewById(R.id.loading_view);
        mLoadHintView = view.findViewById(R.id.load_hint_view);
        mLoadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the failed view goes through this hook.
                onLoadFailedClick();
            }
        });
    }

    protected void setDataView(View dataView) {
        mDataView = dataView;
    }

    /**
     * Does nothing here; subclasses override it to react to a tap on the failed view.
     */
    protected void onLoadFailedClick() {

    }

    protected void showDataView() {
        MLog.i(getStatisticTag(), "show data view");
        mLoadingView.setVisibility(View.GONE);
        mDataView.setVisibility(View.VISIBLE);
        mLoadFailedView.setVisibility(View.GONE);
        if (mLoadHintView != null) {
            mLoadHintView.setVisibility(View.GONE);
        }
    }

    protected void showLoadFailedView() {
        MLog.i(getStatisticTag(), "show failed view");
        mLoadingView.setVisibility(View.GONE);
        mDataView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.VISIBLE);
        if (mLoadHintView != null) {
            mLoadHintView.setVisibility(View.GONE);
        }
    }

    protected void showLoadingView() {
        MLog.i(getStatisticTag(), "show loading view");
        mLoadingView.setVisibility(View.VISIBLE);
        mDataView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.GONE);
        if (mLoadHintView != null) {
            mLoadHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Without a hint view, this only logs and leaves whichever view is currently visible.
     */
    protected void showHintView() {
        MLog.i(getStatisticTag(), "show no content view");
        if (mLoadHintView != null) {
            mLoadingView.setVisibility(View.GONE);
            mDataView.setVisibility(View.GONE);
            mLoadFailedView.setVisibility(View.GONE);
            mLoadHintView.setVisibility(View.VISIBLE);
        }
    }
}
