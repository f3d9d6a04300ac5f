/*
 * Inflates the calendar pager layout and keeps its ViewPager, with id pager, for callers to reach.
 * init must run before getView or getViewPager, since both fields stay null until then.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.Vu;

public class CalendarMarginWidgetsFragmentVu implements Vu {

    private ViewPager mViewPager;

    private View view;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        view=inflater.inflate(R.layout.o_calender_viewpager, container, false);
        mViewPager=view.findViewById(R.id.pager);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public View getView() {
        return view;
    }
}
