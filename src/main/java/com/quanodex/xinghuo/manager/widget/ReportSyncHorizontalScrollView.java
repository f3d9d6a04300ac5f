/*
 * Whenever this view scrolls, it copies its new horizontal offset to up to two views set through
 * the setters, keeping their vertical offsets.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that moves up to two other views to its own horizontal position, so a
 * report's header and its data columns scroll together.
 */
public class ReportSyncHorizontalScrollView extends HorizontalScrollView {

    private View mSyncView;
    private View mSyncView1;

    public ReportSyncHorizontalScrollView(Context context) {
        super(context);
    }

    public ReportSyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportSyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmSyncView(View syncView) {
        this.mSyncView = syncView;
    }

    public void setmSyncView1(View syncView) {
        this.mSyncView1 = syncView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        sync(mSyncView, l);
        sync(mSyncView1, l);
    }

    private static void sync(View view, int x) {
        // Skipping views already at x prevents loops when two such views sync each other: A moves
        // B, B's callback finds A already at x, and the chain stops.
        if (view != null && view.getScrollX() != x) {
            view.scrollTo(x, view.getScrollY());
        }
    }
}
