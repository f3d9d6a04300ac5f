/*
 * Names the o_fragment_parent_out layout for a fragment view whose only looked-up child is a
 * ViewPagerFixed paging container. findView exposes that container as a public field for callers
 * to give pages.
 */
package com.quanodex.xinghuo.manager.vu.rank;

import android.view.View;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.ViewPagerFixed;

import calsadex.mvp.vu.BaseVuImp;

public class ParentOutstandingAchievementRankFragmentVu extends BaseVuImp{

    public ViewPagerFixed viewpager;

    @Override
    protected void initView() {

    }

    @Override
    public int getResouceId() {
        return R.layout.o_fragment_parent_out;
    }

    @Override
    protected void findView(View parent) {
        viewpager = (ViewPagerFixed) parent.findViewById(R.id.viewpager);
    }
}
