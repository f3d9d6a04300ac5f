/*
 * Week-view page that hands every request to its vu: the item-click listener, week moves, searched
 * dates and the today button. Each week move first calls the pager callback, so the host returns
 * to the middle page, and then shifts the week.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.os.Bundle;

import com.quanodex.xinghuo.manager.vu.course.CalenderWidgetsShowFragmentVu;

import calsadex.mvp.frg.BasePresenterFragment;

/*
* 周课表展示用Fragment。
*
* */
public class CalenderWidgetsShowFragment extends BasePresenterFragment<CalenderWidgetsShowFragmentVu>
        implements ICalederItemClickListenerAware, CalenderWidgetsFragment.IVpListener, ISearchDateListener {

    private ICalederItemClickListener itemClickListener;
    /**
     * Set only through the constructors; leftScroll and rightScroll call it, so they need it to be
     * set.
     */
    private IVpCallback vpCallback;

    public CalenderWidgetsShowFragment() {
    }

    public CalenderWidgetsShowFragment(IVpCallback vpCallBack) {
        this.vpCallback = vpCallBack;
    }

    public CalenderWidgetsShowFragment(IVpCallback vpCallBack, ICalederItemClickListener itemClickListener) {
        this(vpCallBack);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (vu != null || itemClickListener != null) {
            vu.setICalederItemClickListener(itemClickListener);
        }
        vu.initView();
    }

    @Override
    protected Class<CalenderWidgetsShowFragmentVu> getVuClass() {
        return CalenderWidgetsShowFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {

    }

    @Override
    public void setICalederItemClickListener(ICalederItemClickListener itemClickListener) {
        // Calls made before the vu exists, or with a null listener, are ignored, so a listener
        // already on the view is never replaced by null.
        if (vu == null || itemClickListener == null) {
            return;
        }
        vu.setICalederItemClickListener(itemClickListener);
    }

    @Override
    public void leftScroll() {
        // The host moves back to page 1 before the week changes; rightScroll keeps the same order.
        vpCallback.onSrcollEnd();
        vu.beforeWeek();
    }

    @Override
    public void rightScroll() {
        vpCallback.onSrcollEnd();
        vu.afterWeek();
    }

    @Override
    public void onSearchDateListener(String dateStr) {
        vu.setSearchDate(dateStr);
    }

    @Override
    public void onToDayClick() {
        vu.todayClick();
    }

    // 供CalenderWidgetsFragment判断是否还允许向过去滑动
    public String getBeforeListDateStr() {
        // The string comes from the vu as is and goes into CalenderWidgetsFragment.isBefore, which
        // decides whether swiping toward past weeks stays allowed.
        return vu.getBeforeListDateEnd();
    }

}
