/*
 * Replaces both measure specs before ListView measures itself: height is capped at half the
 * display height, and width at mMaxWidth when one is set.
 */
package cn.quanodex.xinghuo.course.common.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list no higher than half the screen and, where set, no wider than a given width.
 */
public class MaxHeightListView extends ListView {

    /**
     * -1 means no width cap; any value of 0 or less leaves the width spec as given.
     */
    private int mMaxWidth = -1;

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        // The parent's height spec is discarded: on a 1920 px tall display the list takes at most
        // 960 px, and less if its rows need less.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        if (mMaxWidth > 0) {
            // Only the size is lowered; the parent's mode is kept.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.min(mMaxWidth, MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
