/*
 * Page view for the o_viewpagerfixd layout. findView stores its ViewPagerFixed in the public
 * viewpager field, and initView adds no setup, so the caller attaches the adapter.
 */
package com.quanodex.xinghuo.manager.vu;

import android.view.View;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.ViewPagerFixed;

import calsadex.mvp.vu.BaseVuImp;

public class OViewPagerFixFragmentVu extends BaseVuImp {
    public ViewPagerFixed viewpager;

    @Override
    protected void initView() {

    }



    @Override protected void findView(View view) {
        viewpager = (ViewPagerFixed) view.findViewById(R.id.viewpager);
    }

    @Override
    public int getResouceId() {
        return R.layout.o_viewpagerfixd;
    }
}
