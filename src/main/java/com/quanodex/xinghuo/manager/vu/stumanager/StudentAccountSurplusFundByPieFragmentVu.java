package com.quanodex.xinghuo.manager.vu.stumanager;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BaseVuImp;

/**
 * 学生账户剩余资金饼图: the pie of the remaining funds and the amount of the tapped slice.
 */
public class StudentAccountSurplusFundByPieFragmentVu extends BaseVuImp {

    public PieChart chart1;
    //选中部分的金额
    public TextView tips;

    @Override
    public int getResouceId() {
        return R.layout.fragment_student_account_surplus_fund_pie;
    }

    @Override
    protected void findView(View rootView) {
        chart1 = (PieChart) rootView.findViewById(R.id.chart1);
        tips = (TextView) rootView.findViewById(R.id.tips);
    }

    @Override
    protected void initView() {
        tips.setVisibility(View.GONE);
    }
}
