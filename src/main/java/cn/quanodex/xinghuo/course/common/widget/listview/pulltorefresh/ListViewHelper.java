/*
 * Scrolls a list view to a position with a short animation.
 */
package cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh;

import android.widget.ListView;

/**
 * Scrolling of list views.
 */
public class ListViewHelper {

    /** Rows further away than this are jumped over before the smooth scroll. */
    private static final int MAX_SMOOTH_DISTANCE = 10;

    /**
     * Scrolls smoothly to the position; from far away it first jumps near it so that the scroll
     * stays short.
     */
    public static void fastSmoothScrollTo(ListView listView, int position) {
        if (listView == null) {
            return;
        }
        // From far off it first jumps to within MAX_SMOOTH_DISTANCE rows. With the first visible
        // row at 50 and a target of 5, it selects 15, so the smooth scroll covers only 10 rows.
        int first = listView.getFirstVisiblePosition();
        if (first - position > MAX_SMOOTH_DISTANCE) {
            listView.setSelection(position + MAX_SMOOTH_DISTANCE);
        } else if (position - first > MAX_SMOOTH_DISTANCE) {
            listView.setSelection(position - MAX_SMOOTH_DISTANCE);
        }
        listView.smoothScrollToPosition(position);
    }
}
