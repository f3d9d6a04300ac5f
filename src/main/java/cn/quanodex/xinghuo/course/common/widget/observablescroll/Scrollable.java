/*
 * A view that reports its vertical scroll offset to callbacks and lets that offset be read and
 * set.
 */
package cn.quanodex.xinghuo.course.common.widget.observablescroll;

/**
 * A scrolling view whose vertical position can be read and set, and which reports its scrolling.
 */
public interface Scrollable {

    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void scrollVerticallyTo(int y);

    int getCurrentScrollY();
}
