/*
 * Acts as the middle page of the swipe pager. It hands week navigation, date search and the jump
 * to today to its vu. After each swipe it first asks the host to bring the pager back to the
 * center.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.os.Bundle;

import com.quanodex.xinghuo.manager.frg.course.ICalederItemClickListener;
import com.quanodex.xinghuo.manager.frg.course.ICalederItemClickListenerAware;
import com.quanodex.xinghuo.manager.frg.course.ISearchDateListener;
import com.quanodex.xinghuo.manager.frg.course.IVpCallback;
import com.quanodex.xinghuo.manager.vu.stumanager.CalendarMarginWidgetsShowFragmentVu;

import calsadex.mvp.frg.BasePresenterFragment;

/**
 * 学生管理左右滚动的日历显示滚动fragment
 */
public class CalendarMarginWidgetsShowFragment extends BasePresenterFragment<CalendarMarginWidgetsShowFragmentVu> implements ICalederItemClickListenerAware, CalendarMarginWidgetsFragment.IVpListener,ISearchDateListener{
    /**
     * Set only by the one- and two-argument constructors; leftScroll and rightScroll call it
     * without a null check.
     */
    private IVpCallback vpCallback;
    /**
     * The listener given at construction, applied to the vu in onActivityCreated.
     */
    private ICalederItemClickListener itemClickListener;
    public CalendarMarginWidgetsShowFragment() {
        super();
    }

    public CalendarMarginWidgetsShowFragment(IVpCallback vpCallBack) {
        super();
        this.vpCallback = vpCallBack;
    }
    public CalendarMarginWidgetsShowFragment(IVpCallback vpCallback,ICalederItemClickListener itemClickListener) {
        this(vpCallback);
        this.itemClickListener = itemClickListener;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(vu!=null||itemClickListener!=null)
        vu.setICalederItemClickListener(itemClickListener);
        vu.initView();
    }

    @Override
    protected Class<CalendarMarginWidgetsShowFragmentVu> getVuClass() {
        return CalendarMarginWidgetsShowFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {

    }

    @Override
    public void setICalederItemClickListener(ICalederItemClickListener calederItemClickListener) {
        // Called by the host both before this page's vu exists and on every page change. Null
        // values are ignored, so a listener that is already set is never cleared.
        if(vu!=null&&calederItemClickListener!=null)
        vu.setICalederItemClickListener(calederItemClickListener);
    }

    @Override
    public void leftScroll() {
        // The host snaps the pager back to the center first; then the vu shows the previous week.
        vpCallback.onSrcollEnd();
        vu.beforeWeek();
    }

    @Override
    public void rightScroll() {
        vpCallback.onSrcollEnd();
        // Same order as leftScroll, but the vu moves to the following week.
        vu.afterWeek();
    }

    @Override
    public void onSearchDateListener(String date) {
        vu.setSearchDate(date);
    }

    @Override
    public void onToDayClick() {
        vu.todayClick();
    }
}
