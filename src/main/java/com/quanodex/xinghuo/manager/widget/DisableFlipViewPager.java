/*
 * Returning false from both touch hooks means the pager neither takes touches from its pages nor
 * consumes them itself.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that the user cannot swipe; its pages change only through setCurrentItem (e.g. from
 * tabs).
 */
public class DisableFlipViewPager extends ViewPager {

    public DisableFlipViewPager(Context context) {
        super(context);
    }

    public DisableFlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Child views still receive the whole gesture, because the pager never takes it over.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
