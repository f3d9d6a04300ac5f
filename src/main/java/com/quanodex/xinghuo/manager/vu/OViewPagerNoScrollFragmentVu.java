/*
 * Page view for the o_viewpagernoscroll layout. findView stores its DisableFlipViewPager in the
 * public viewpager field, and initView adds no setup, so the caller attaches the adapter.
 */
package com.quanodex.xinghuo.manager.vu;

import android.view.View;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.DisableFlipViewPager;

import calsadex.mvp.vu.BaseVuImp;

public class OViewPagerNoScrollFragmentVu extends BaseVuImp {
    public DisableFlipViewPager viewpager;

    @Override
    protected void initView() {

    }



    @Override protected void findView(View view) {
        viewpager = (DisableFlipViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    public int getResouceId() {
        return R.layout.o_viewpagernoscroll;
    }
}
