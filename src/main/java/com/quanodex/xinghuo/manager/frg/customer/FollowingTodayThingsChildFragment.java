/*
 * Hosts the two-tab pager of appointments and follow-ups and passes every search, content and date
 * event it gets on to its pages. Events come from two sides: the parent
 * FollowingTodayThingsFragment calls the IFollowingSearchNotityListener methods, and
 * SelectDateTipsFragment, which is built with this fragment, calls onDateChanged. Each handler
 * walks the child fragment manager's list and passes the call to every page that implements the
 * listener and is both visible and resumed. Pages failing either check miss that event.
 */
package com.quanodex.xinghuo.manager.frg.customer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.xinghuo.manager.frg.course.SelectDateTipsFragment;
import com.quanodex.xinghuo.manager.vu.customer.FollowingTodayThingsChildFragmentVu;

import java.util.List;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class FollowingTodayThingsChildFragment extends BaseBannerOnePagePresenterFragment<FollowingTodayThingsChildFragmentVu> implements FollowingTodayThingsFragment.IFollowingSearchNotityListener, SelectDateTipsFragment.IDateParamChangeListener {
    @Override
    protected Class<FollowingTodayThingsChildFragmentVu> getVuClass() {
        return FollowingTodayThingsChildFragmentVu.class;
    }
    /**
     * Nothing in this class changes these flags, so the gate in onActivityCreated sees true and
     * false each time.
     */
    private boolean isLoadUI=false;
    private boolean defaultNoData = true;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The XOR builds the pager only when exactly one flag is set; with true XOR false the
        // result is true, so the pager is built on every onActivityCreated.
        if (defaultNoData ^ isLoadUI){
            // The child fragment manager nests the pages in this fragment, which puts them in
            // getChildFragmentManager().getFragments(), the list every relay method walks.
            StandarFragmentPagerAdapter standarFragmentPagerAdapter=new StandarFragmentPagerAdapter(getChildFragmentManager());
            standarFragmentPagerAdapter.addFragment(new AppointmentFragment(),FollowingHelp.APPOINTMENT_NAME);
            standarFragmentPagerAdapter.addFragment(new FollowUpFragment(),FollowingHelp.FOLLOW_UP_NAME);
            vu.viewpager.setAdapter(standarFragmentPagerAdapter);
            // A limit of 2 keeps both pages alive across tab switches, so each page keeps its own
            // filter fields.
            vu.viewpager.setOffscreenPageLimit(2);
            vu.tabs.setupWithViewPager(vu.viewpager);
        }
    }

    @Override
    public void notitySearchCustomer(String searchParam) {
        // A NullPointerException raised while relaying ends the relay quietly, and the search
        // reaches no page.
        try{
            List<Fragment> fragmentList=getChildFragmentManager().getFragments();
            for (Fragment fragment:fragmentList){
                if (fragment instanceof FollowingTodayThingsFragment.IFollowingSearchNotityListener&&fragment.isVisible()&&fragment.isResumed()){
                    FollowingTodayThingsFragment.IFollowingSearchNotityListener iFollowingSearchNotityListener= (FollowingTodayThingsFragment.IFollowingSearchNotityListener) fragment;
                    iFollowingSearchNotityListener.notitySearchCustomer(searchParam);
                }
            }
        }catch (NullPointerException e){
        }

    }

    @Override
    public boolean isHaveQueryParam() {
        // Always false; the filter state is kept in the pages.
        return false;
    }

    @Override
    public void notityShowSearchUi() {
        List<Fragment> fragmentList=getChildFragmentManager().getFragments();
        if (fragmentList==null){
            return;
        }
        for (Fragment fragment:fragmentList){
            if (fragment instanceof FollowingTodayThingsFragment.IFollowingSearchNotityListener&&fragment.isVisible()&&fragment.isResumed()){
                FollowingTodayThingsFragment.IFollowingSearchNotityListener iFollowingSearchNotityListener= (FollowingTodayThingsFragment.IFollowingSearchNotityListener) fragment;
                iFollowingSearchNotityListener.notityShowSearchUi();
            }
        }
    }

    @Override
    public void notityShowContentUi() {
        // As in notitySearchCustomer, a NullPointerException during the relay is caught and
        // ignored.
        try {
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof FollowingTodayThingsFragment.IFollowingSearchNotityListener && fragment.isVisible() && fragment.isResumed()) {
                    FollowingTodayThingsFragment.IFollowingSearchNotityListener iFollowingSearchNotityListener = (FollowingTodayThingsFragment.IFollowingSearchNotityListener) fragment;
                    iFollowingSearchNotityListener.notityShowContentUi();
                }
            }
        }catch (NullPointerException e){
        }
    }

    @Override
    public void notityUpdateTime(String start, String end) {
        List<Fragment> fragmentList=getChildFragmentManager().getFragments();
        for (Fragment fragment:fragmentList){
            if (fragment instanceof FollowingTodayThingsFragment.IFollowingSearchNotityListener&&fragment.isVisible()&&fragment.isResumed()){
                FollowingTodayThingsFragment.IFollowingSearchNotityListener iFollowingSearchNotityListener= (FollowingTodayThingsFragment.IFollowingSearchNotityListener) fragment;
                iFollowingSearchNotityListener.notityUpdateTime(start,end);
            }
        }
    }

    @Override
    public void onDateChanged(String searchStartDate, String searchEndDate,int dateType) {
        List<Fragment> fragmentList=getChildFragmentManager().getFragments();
        if (fragmentList==null){
            return;
        }
        for (Fragment fragment:fragmentList){
            if (fragment instanceof FollowingTodayThingsFragment.IFollowingSearchNotityListener&&fragment.isVisible()&&fragment.isResumed()){
                FollowingTodayThingsFragment.IFollowingSearchNotityListener iFollowingSearchNotityListener= (FollowingTodayThingsFragment.IFollowingSearchNotityListener) fragment;
                iFollowingSearchNotityListener.notityUpdateTime(searchStartDate,searchEndDate);
            }
        }
    }
}
