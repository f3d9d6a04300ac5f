/*
 * A centred text footer with 12 dp of padding above and below, showing a loading or a failed hint.
 * It starts in the loading state, and getViewState returns whichever state was set last.
 */
package cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;

/**
 * The footer of a list while its next page loads: state 1 loading, state 2 failed (a tap tries
 * again, which the owner does through its click listener).
 */
public class LoadingFooterView extends LinearLayout {

    public static final int STATE_LOADING = 1;
    public static final int STATE_FAILED = 2;

    private final TextView mHint;
    private int mViewState;

    public LoadingFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels: at density 2 this is 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mHint = new TextView(context);
        addView(mHint);
        setLoading();
    }

    public void setLoading() {
        mViewState = STATE_LOADING;
        // The state field and the hint text change together, so getViewState always matches what
        // is shown.
        mHint.setText(R.string.xinghuo_xlistview_footer_hint_loading);
    }

    public void setLoadFailed() {
        mViewState = STATE_FAILED;
        mHint.setText(R.string.xinghuo_xlistview_footer_hint_failed);
    }

    public int getViewState() {
        return mViewState;
    }
}
