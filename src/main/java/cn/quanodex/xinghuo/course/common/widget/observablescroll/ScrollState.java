/*
 * The direction of scrolling reported when a touch is released.
 */
package cn.quanodex.xinghuo.course.common.widget.observablescroll;

/**
 * Direction of the last scroll when the finger left the screen.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
