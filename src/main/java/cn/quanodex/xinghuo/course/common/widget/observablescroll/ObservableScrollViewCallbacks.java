/*
 * Gets a Scrollable's scroll offset on each change, plus a call when a touch starts and when it
 * ends.
 */
package cn.quanodex.xinghuo.course.common.widget.observablescroll;

/**
 * Listener of a Scrollable's scrolling.
 */
public interface ObservableScrollViewCallbacks {

    void onScrollChanged(Scrollable scrollable, int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent(Scrollable scrollable);

    void onUpOrCancelMotionEvent(Scrollable scrollable, ScrollState scrollState);
}
