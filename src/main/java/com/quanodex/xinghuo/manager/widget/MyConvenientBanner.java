/*
 * Before its own dispatch, it tells the parent chain whether it may intercept. Interception is
 * disallowed during a press or drag and allowed again on up or cancel, so each new gesture starts
 * with the parent free to decide.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * The home page's image banner. Its parent (the scrolling page) must not take a sideways swipe
 * away from it, so it asks the parent not to intercept while it is touched.
 */
public class MyConvenientBanner<T> extends ConvenientBanner<T> {

    public MyConvenientBanner(Context context) {
        super(context);
    }

    public MyConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            int action = ev.getActionMasked();
            getParent().requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        }
        return super.dispatchTouchEvent(ev);
    }
}
