/*
 * Supplies a paging layout holding a view pager and a circle indicator, both public so a caller
 * can connect them. findView looks both up by id.
 */
package com.quanodex.xinghuo.manager.vu.home;

import android.view.View;

import butterknife.BindView;

import cn.quanodex.xinghuo.course.common.widget.indicator.CirclePageIndicator;

import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.vu.BaseVuImp;
import com.quanodex.xinghuo.manager.widget.ViewPagerFixed;

public class MenuManagerFragmentVu extends BaseVuImp {
    @Override
    protected void initView() {
        // Needs indicator already set by findView; it reads the fill colour from the inflated
        // view's resources.
        indicator.setFillColor(getView().getResources().getColor(R.color.tab_indicator_color));
    }

    @BindView(R.id.indicator)
    public CirclePageIndicator indicator;

    @BindView(R.id.viewpager)
    public ViewPagerFixed viewpager;

    @Override
    protected void findView(View view) {
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        viewpager = (ViewPagerFixed) view.findViewById(R.id.viewpager);
    }

    @Override
    public int getResouceId() {
        return R.layout.o_viewpagerfixd_indicator;
    }
}
