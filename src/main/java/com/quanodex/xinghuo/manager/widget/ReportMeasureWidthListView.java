/*
 * Runs the normal measurement with an unbounded height. Unless the width is exact, it then builds
 * every row from the adapter, measures each unconstrained, and sets the width to the widest row
 * plus horizontal padding.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows and as wide as its widest row, for the fixed left column of
 * the report tables.
 */
public class ReportMeasureWidthListView extends ListView {

    public ReportMeasureWidthListView(Context context) {
        super(context);
    }

    public ReportMeasureWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportMeasureWidthListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The same unbounded AT_MOST height as in the height-only list, shifted by 2 because
        // MeasureSpec keeps its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        ListAdapter adapter = getAdapter();
        if (adapter == null || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int widest = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter create a fresh view for each row; these views
            // are only measured here and never attached.
            View row = adapter.getView(i, null, this);
            row.measure(unspecified, unspecified);
            widest = Math.max(widest, row.getMeasuredWidth());
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            // Under AT_MOST the result is capped: rows 120, 200 and 160 px wide with 8 px padding
            // on each side give 216, cut to 180 if the parent allows only 180.
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        setMeasuredDimension(width, getMeasuredHeight());
    }
}
