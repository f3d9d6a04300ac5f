/*
 * Measures as tall as all its rows, so a surrounding scroll view, not the list, does the
 * scrolling.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, for report tables inside a scroll view.
 */
public class ReportMeasureHeightListView extends ListView {

    public ReportMeasureHeightListView(Context context) {
        super(context);
    }

    public ReportMeasureHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportMeasureHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to
        // fit; AT_MOST with that bound lets the ListView sum every row's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
