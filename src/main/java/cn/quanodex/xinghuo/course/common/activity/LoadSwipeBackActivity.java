/*
 * Gives swipe-back activities four content states: loading, load failed, hint and data. Each show
 * method makes one of those views visible and hides the others. Call initLoadView once the layout
 * is set, and setDataView before any show method, because the show methods dereference the
 * loading, failed and data views without checks. Clicks on the failed view reach
 * onLoadFailedClick.
 */
package cn.quanodex.xinghuo.course.common.activity;

import android.view.View;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.util.MLog;

public abstract class LoadSwipeBackActivity extends SwipeBackBaseActivity{

    private static final String TAG = "LoadSwipeBackActivity";

    protected View mLoadFailedView;
    protected View mLoadingView;
    protected View mLoadHintView;
    protected View mDataView;

    protected void initLoadView() {
        mLoadFailedView = findViewById(R.id.load_failed_view);
        mLoadingView = findViewById(R.id.loading_view);
        // Only this view may be missing from the layout; the null checks below let the other
        // methods skip it, and showHintView then does nothing.
        mLoadHintView = findViewById(R.id.load_hint_view);
        // A layout without load_failed_view makes findViewById return null, and this line then
        // throws.
        mLoadFailedView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onLoadFailedClick();
            }
        });
    }

    protected void setDataView(View dataView) {
        mDataView = dataView;
    }

    /**
     * The default does nothing; override it to react when the user taps the failed view.
     */
    protected void onLoadFailedClick() {

    }

    protected void showDataView() {
        MLog.i(TAG, "show data view");
        mLoadingView.setVisibility(View.GONE);
        mDataView.setVisibility(View.VISIBLE);
        mLoadFailedView.setVisibility(View.GONE);
        if (mLoadHintView != null)
            mLoadHintView.setVisibility(View.GONE);
    }

    protected void showLoadFailedView() {
        MLog.i(TAG, "show failed view");
        mLoadingView.setVisibility(View.GONE);
        mDataView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.VISIBLE);
        if (mLoadHintView != null)
            mLoadHintView.setVisibility(View.GONE);
    }

    protected void showLoadingView() {
        MLog.i(TAG, "show loading view");
        mLoadingView.setVisibility(View.VISIBLE);
        mDataView.setVisibility(View.GONE);
        mLoadFailedView.setVisibility(View.GONE);
        if (mLoadHintView != null)
            mLoadHintView.setVisibility(View.GONE);
    }

    protected void showHintView() {
        MLog.i(TAG, "show no content view");
        if (mLoadHintView != null) {
            mLoadingView.setVisibility(View.GONE);
            mDataView.setVisibility(View.GONE);
            mLoadFailedView.setVisibility(View.GONE);
            mLoadHintView.setVisibility(View.VISIBLE);
        }
    }
}
