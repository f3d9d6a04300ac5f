/*
 * A LinearLayout used as the content view under the calendar library's CalendarLayout;
 * isScrollToTop returns true unconditionally, so the view always reports its content as scrolled
 * to the top.
 */
package com.quanodex.hrms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.haibin.calendarview.CalendarLayout;

public class CalendarLinearLayout extends LinearLayout implements CalendarLayout.CalendarScrollView {
    public CalendarLinearLayout(Context context) {
        super(context);
    }

    public CalendarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isScrollToTop() {
        return true;
    }
}
