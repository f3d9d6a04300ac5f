package cn.quanodex.xinghuo.course.common.widget.overlap;

import android.view.View;

/**
 * Contract for receiving an overlap amount and a parent's vertical scroll position.
 */
public interface OverlapHolder {

    void adjustScroll(int overlap,int parentScrollY);

    void onScroll(View scrollingView, int parentScrollY);
}
