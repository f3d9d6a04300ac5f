/*
 * Holds the views of a class-consumption rank screen: a tab strip, an app bar and a paging
 * container. findView copies them from the o_fragment_class_comsume_manage layout into public
 * fields for other code to wire together.
 */
package com.quanodex.xinghuo.manager.vu.rank;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.ViewPagerFixed;

import calsadex.mvp.vu.BaseVuImp;

public class ChildNewClassComsumeRankManageFragmentVu extends BaseVuImp {

    public TabLayout tabs;

    public AppBarLayout appbar;

    public ViewPagerFixed viewpager;

    @Override
    protected void initView() {

    }

    @Override
    public int getResouceId() {
        return R.layout.o_fragment_class_comsume_manage;
    }

    @Override
    protected void findView(View parent) {
        // Each cast assumes the layout declares this id with this view class. A different class
        // throws ClassCastException, and an absent id leaves the field null.
        tabs = (TabLayout) parent.findViewById(R.id.tabs);
        appbar = (AppBarLayout) parent.findViewById(R.id.appbar);
        viewpager = (ViewPagerFixed) parent.findViewById(R.id.viewpager);
    }
}
