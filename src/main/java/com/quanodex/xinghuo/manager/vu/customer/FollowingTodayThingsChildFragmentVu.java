package com.quanodex.xinghuo.manager.vu.customer;

import android.view.View;
import android.view.ViewStub;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

/**
 * The pages of today's to-do (appointments, ...) under a tab strip. The page sits inside
 * FollowingTodayThingsFragment, whose title bar it uses, so it has no banner of its own.
 */
public class FollowingTodayThingsChildFragmentVu extends BannerOnePageVu {
    public TabLayout tabs;
    public ViewPager viewpager;

    protected void findView(View view) {
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    public void onCreateContentView(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.f_following_today_things_child);
        viewStub.inflate();
        findView(view);
    }

    @Override
    public void onCreateBannerView(ViewStub viewStub) {
    }
}
