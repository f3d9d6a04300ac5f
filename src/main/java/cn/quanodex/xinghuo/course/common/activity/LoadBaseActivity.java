/*
 * Switches an activity's content among four states: loading, load failed, hint and data. Each show
 * method makes one of those views visible and hides the rest. Subclasses must call initLoadView
 * after setting their layout and setDataView before any show method, because every show method
 * dereferences the loading, failed and data views. Taps on the failed view go to
 * onLoadFailedClick.
 */
package cn.quanodex.xinghuo.course.common.activity;

import android.view.View;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.util.MLog;

public abstract class LoadBaseActivity extends BaseActivity{

    private static final String TAG = "LoadBaseActivity";

    protected View mLoadFailedView;
    protected View mLoadingView;
    protected View mLoadHintView;
    protected View mDataView;

    protected void initLoadView() {
        mLoadFailedView = findViewById(R.id.load_failed_view);
        mLoadingView = findViewById(R.id.loading_view);
        // The hint view is optional: each show method checks it for null, and showHintView changes
        // nothing when the layout lacks it.
        mLoadHintView = findViewById(R.id.load_hint_view);
        // findViewById returns null when the layout has no load_failed_view, so this call throws
        // in that case.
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
     * Runs when the failed view is tapped; it is empty here, so nothing happens unless a subclass
     * overrides it.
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
