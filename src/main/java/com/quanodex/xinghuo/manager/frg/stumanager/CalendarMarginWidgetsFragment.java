/*
 * Shows a three-page ViewPager whose middle page is the calendar display and whose two outer pages
 * are CalenderWidgetsLeftFragment placeholders. Swiping onto an outer page tells the middle page
 * to move a week back or forward. The middle page then calls onSrcollEnd, which snaps the pager
 * back to the center. Date-search and today events from outside are forwarded to the middle page.
 * The adapter is built in onActivityCreated, and the page listener and both forwarders use it, so
 * they need that step to have run first.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.quanodex.xinghuo.manager.frg.course.CalenderWidgetsLeftFragment;
import com.quanodex.xinghuo.manager.frg.course.ICalederItemClickListener;
import com.quanodex.xinghuo.manager.frg.course.ICalederItemClickListenerAware;
import com.quanodex.xinghuo.manager.frg.course.ISearchDateListener;
import com.quanodex.xinghuo.manager.frg.course.IVpCallback;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListenerAware;
import com.quanodex.xinghuo.manager.vu.stumanager.CalendarMarginWidgetsFragmentVu;

import java.util.LinkedList;

import calsadex.mvp.frg.BasePresenterFragment;

/**
 * 日历左右滚动fragment
 */
public class CalendarMarginWidgetsFragment extends BasePresenterFragment<CalendarMarginWidgetsFragmentVu> implements IOnParamChangedListenerAware<String>,IVpCallback,ISearchDateListener{
    /**
     * Null until onActivityCreated; the page listener, onSearchDateListener and onToDayClick
     * dereference it without a null check.
     */
    private MyViewPagerAdapter mVpAdapter;
    /**
     * Item click listener handed down to the middle page; stays null when the no-argument
     * constructor is used.
     */
    private ICalederItemClickListener calederItemClickListener;
    public CalendarMarginWidgetsFragment(){
        super();
    }
    public CalendarMarginWidgetsFragment(ICalederItemClickListener calederItemClickListener){
        super();
        this.calederItemClickListener = calederItemClickListener;
    }

    @Override
    protected Class<CalendarMarginWidgetsFragmentVu> getVuClass() {
        return CalendarMarginWidgetsFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pages that the child fragment manager restored lack their callbacks and are not the
        // list's instances, so they are removed and the pager adds the list's pages.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitNow();
        // Page order is placeholder, display page, placeholder; the listener and both forwarders
        // hard-code index 1 as the display page.
        LinkedList<Fragment> list=new LinkedList<Fragment>();
        list.add(new CalenderWidgetsLeftFragment());
        // Passes this fragment as the IVpCallback so the page can ask for the snap back to the
        // center after a week change.
        CalendarMarginWidgetsShowFragment calendarMarginWidgetsShowFragment= new CalendarMarginWidgetsShowFragment(this,calederItemClickListener);
        calendarMarginWidgetsShowFragment.setICalederItemClickListener(calederItemClickListener);
        list.add(calendarMarginWidgetsShowFragment);
        list.add(new CalenderWidgetsLeftFragment());
        mVpAdapter=new MyViewPagerAdapter(getChildFragmentManager(),list);
        vu.getViewPager().setAdapter(mVpAdapter);
        // Starting on the center means any single swipe selects either 0 or 2.
        vu.getViewPager().setCurrentItem(1);
        vu.getViewPager().addOnPageChangeListener(listener);
    }

    @Override
    public void setOnParamChangedListener(IOnParamChangedListener<String> listener) {

    }

    @Override
    public void onDestroyVu() {
        // Detached here so the pager stops calling into this fragment once its view is gone.
        vu.getViewPager().removeOnPageChangeListener(listener);
        super.onDestroyVu();
    }

    private ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener(){
        @Override
        public void onPageSelected(int position) {
            // The page's setter ignores the listener while the page's vu is null, so it is handed
            // over again on every selection.
            if(mVpAdapter.getItem(1) instanceof IVpListener) {
                if(mVpAdapter.getItem(1) instanceof ICalederItemClickListenerAware){
                    ICalederItemClickListenerAware.class.cast(mVpAdapter.getItem(1)).setICalederItemClickListener(calederItemClickListener);
                }
                // Example: a right-to-left swipe from 1 selects 2, which calls rightScroll.
                // Position 1, which is selected again by the snap back, does nothing.
                if (position == 0) {
                    IVpListener.class.cast(mVpAdapter.getItem(1)).leftScroll();
                } else if (position == 2) {
                    IVpListener.class.cast(mVpAdapter.getItem(1)).rightScroll();
                }
            }
        }
    };

    /**
     * vp滚动结束回调
     */
    @Override
    public void onSrcollEnd() {
        // Called from the middle page's leftScroll or rightScroll. The resulting onPageSelected(1)
        // matches neither branch, so it cannot loop.
        vu.getViewPager().setCurrentItem(1);
    }

    @Override
    public void onSearchDateListener(String date) {
        // If page 1 does not implement ISearchDateListener, the date is dropped silently.
        if (mVpAdapter.getItem(1) instanceof ISearchDateListener) {
            ISearchDateListener.class.cast(mVpAdapter.getItem(1)).onSearchDateListener(date);
        }
    }

    @Override
    public void onToDayClick() {
        if (mVpAdapter.getItem(1) instanceof ISearchDateListener){
            ISearchDateListener.class.cast(mVpAdapter.getItem(1)).onToDayClick();
        }
    }

    /**
     * leftScroll means the pager landed on page 0, and rightScroll means it landed on page 2.
     */
    public interface IVpListener{
        void leftScroll();
        void rightScroll();
    }

    /**
     * Returns the same list instances for every call, so getItem(1) always refers to the display
     * page built in onActivityCreated.
     */
    private static class MyViewPagerAdapter extends FragmentPagerAdapter{
        private LinkedList<Fragment> mListFrg;

        public MyViewPagerAdapter(FragmentManager fm,LinkedList<Fragment> listFragment) {
            super(fm);
            this.mListFrg=listFragment;
        }
        @Override
        public Fragment getItem(int position) {
            return mListFrg.get(position);
        }

        @Override
        public int getCount() {
            return mListFrg.size();
        }
    }
}
