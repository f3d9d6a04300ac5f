/*
 * Passes touch events to ViewPager unchanged. When ViewPager throws IllegalArgumentException while
 * handling an event, it returns false instead of letting the exception end the app.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that swallows the IllegalArgumentException ("pointerIndex out of range") that a
 * zoomable child or a multi-touch gesture can make ViewPager throw.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // false reports the event as not handled, so the event in which the exception happened
            // is dropped.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // false here means the pager does not take the gesture from its child.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
