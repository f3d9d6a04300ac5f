/*
 * Binds the tab strip, app bar, view pager and a selector container from
 * fragment_report_manager_income_layout. initView is empty, so any tab-to-pager wiring happens
 * outside this class.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BaseVuImp;

/**
 * - 业绩退款列表
 */
public class ReportIncomeFragmentVu extends BaseVuImp {
	public TabLayout tabs;
	public AppBarLayout appbar;
	public ViewPager viewpager;

    /**
     * 选择类型的根部容器
     */
    public LinearLayout selectCountLLt;

    @Override
    public int getResouceId() {
        return R.layout.fragment_report_manager_income_layout;
    }

    @Override
    protected void findView(View view) {
		tabs = (TabLayout) view.findViewById(R.id.tabs);
		appbar = (AppBarLayout) view.findViewById(R.id.appbar);
		viewpager = (ViewPager) view.findViewById(R.id.viewpager);

        // This field is bound from the selectCountTips id, not from an id that matches the field
        // name.
        selectCountLLt = (LinearLayout) view.findViewById(R.id.selectCountTips);
    }

    @Override
    protected void initView() {

    }

}
