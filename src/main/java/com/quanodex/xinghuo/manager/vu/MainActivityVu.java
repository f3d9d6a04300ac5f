/*
 * Page view for the ac_main layout. findView fills the TabLayout and the ViewPager, and initView
 * does nothing, so the caller must attach an adapter and link the tabs to the pages.
 */
package com.quanodex.xinghuo.manager.vu;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BaseVuImp;

public class MainActivityVu extends BaseVuImp {
    public ViewPager mViewPager;
    public TabLayout tabLayout;

    @Override
    protected void initView() {

    }

    @Override
    protected void findView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
    }


    public ViewPager getViewPager() {
        return mViewPager;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public int getResouceId() {
        return R.layout.ac_main;
    }
}
