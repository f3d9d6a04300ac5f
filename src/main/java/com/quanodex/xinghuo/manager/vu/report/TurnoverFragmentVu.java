/*
 * Binds the turnover report screen's views and sets up its two matching rows of eleven column
 * headers. findView looks up every TextView and container from the inflated layout and stores it
 * in a field. initView writes the same hard-coded labels into both header rows. It also shows or
 * hides each column from one IncomingAnalyzeEntity. getResouceId names the layout those lookups
 * run against. initView dereferences fields assigned in findView, so it relies on findView having
 * run first.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.quanodex.entity.IncomingAnalyzeEntity;
import com.quanodex.xinghuo.manager.R;

/**
 * Typed to IncomingAnalyzeEntity through ReportBaseVu, the same entity class whose visibility
 * getters drive the header columns below.
 */
public class TurnoverFragmentVu extends ReportBaseVu<IncomingAnalyzeEntity> {
    // 一对一
    public TextView otoKey;
    // 一对一金额
    public TextView otoMoneyValue;
    // 一对一课时
    public TextView otoCourseValue;
    // 一对多(班课)
    public TextView otmClassKey;
    // 一对多(班课)消耗课时、金额
    public TextView otmClassValue;
    // 消耗课时
    public TextView otmCourseValue;
    // 小班课(班课)
    public TextView miniClassKey;
    // 小班课(班课)消耗课时、金额
    public TextView miniClassValue;
    // 小班课消耗课时数量
    public TextView miniCourseValue;
    // 精品班(班课)
    public TextView eliteKey;
    // 精品班(班课)消耗课时、金额
    public TextView eliteValue;
    // 精品班消耗课时数量
    public TextView eliteCourseValue;
    /**
     * Bound to the ids CourseKey and CourseValue, spelled with the same leading capital as the
     * fields.
     */
    public TextView CourseKey;
    public TextView CourseValue;
    // 其他
    public TextView elseKey;
    // 其他消耗课时、金额
    public TextView elseValue;
    // 合计
    public TextView sumtotalKey;
    // 合计消耗课时、金额
    public TextView sumtotalValue;

    /**
     * Filled from the ids liveCashValue and liveCourseValue; the field names add a Tv suffix that
     * the ids lack.
     */
    public TextView liveCashValueTv;
    public TextView liveCourseValueTv;

    public TextView shuangShiCashValueTv;
    public TextView shuangShiCourseValueTv;

    /**
     * Bound to standardValue, rank and companyName; none of them is written to within this class.
     */
    public TextView standardValueTv;
    public TextView rank;
    public TextView companyName;

    /**
     * Header labels for the eleven report columns, numbered left to right as initView labels them.
     * Items 8 to 11 are package-private while items 1 to 7 are public.
     */
    public TextView tvItem1;
    public TextView tvItem2;
    public TextView tvItem3;
    public TextView tvItem4;
    public TextView tvItem5;
    public TextView tvItem6;
    public TextView tvItem7;
    TextView tvItem8;
    TextView tvItem9;
    TextView tvItem10;
    TextView tvItem11;

    /**
     * findView casts these exactly, so the layout must declare titleLayout as a LinearLayout and
     * contentLayout as a PercentRelativeLayout, or the cast throws ClassCastException.
     */
    LinearLayout titleLayout;
    PercentRelativeLayout contentLayout;

    /**
     * A second header row that repeats tvItem1 to tvItem11 index for index. It receives identical
     * text and identical visibility in initView.
     */
    TextView scrollTopTvItem1;
    TextView scrollTopTvItem2;
    TextView scrollTopTvItem3;
    TextView scrollTopTvItem4;
    TextView scrollTopTvItem5;
    TextView scrollTopTvItem6;
    TextView scrollTopTvItem7;
    TextView scrollTopTvItem8;
    TextView scrollTopTvItem9;
    TextView scrollTopTvItem10;
    TextView scrollTopTvItem11;

    @Override
    protected void findView(View rootView) {
        // Runs first so that the base class binds its own views before this subclass adds the
        // report-specific ones.
        super.findView(rootView);
        // 1对一
        otoKey = (TextView) rootView.findViewById(R.id.otoKey);
        otoMoneyValue = (TextView) rootView.findViewById(R.id.otoMoneyValue);
        otoCourseValue = (TextView) rootView.findViewById(R.id.otoCourseValue);
        // 一对多（班课）
        otmClassKey = (TextView) rootView.findViewById(R.id.otmClassKey);
        otmClassValue = (TextView) rootView.findViewById(R.id.otmClassValue);
        otmCourseValue = (TextView) rootView.findViewById(R.id.otmCourseValue);
        miniClassKey = (TextView) rootView.findViewById(R.id.miniClassKey);
        miniClassValue = (TextView) rootView.findViewById(R.id.miniClassValue);
        miniCourseValue = (TextView) rootView.findViewById(R.id.miniCourseValue);
        eliteKey = (TextView) rootView.findViewById(R.id.eliteKey);
        eliteValue = (TextView) rootView.findViewById(R.id.eliteValue);
        eliteCourseValue = (TextView) rootView.findViewById(R.id.eliteCourseValue);
        CourseKey = (TextView) rootView.findViewById(R.id.CourseKey);
        CourseValue = (TextView) rootView.findViewById(R.id.CourseValue);
        // 其他
        elseKey = (TextView) rootView.findViewById(R.id.elseKey);
        elseValue = (TextView) rootView.findViewById(R.id.elseValue);
        // 合计
        sumtotalKey = (TextView) rootView.findViewById(R.id.sumtotalKey);
        sumtotalValue = (TextView) rootView.findViewById(R.id.sumtotalValue);
        // 直播合计
        liveCashValueTv = (TextView) rootView.findViewById(R.id.liveCashValue);
        liveCourseValueTv = (TextView) rootView.findViewById(R.id.liveCourseValue);
        // 双师合计
        shuangShiCashValueTv = (TextView) rootView.findViewById(R.id.shuangShiCashValue);
        shuangShiCourseValueTv = (TextView) rootView.findViewById(R.id.shuangShiCourseValue);

        standardValueTv = (TextView) rootView.findViewById(R.id.standardValue);
        rank = (TextView) rootView.findViewById(R.id.rank);
        companyName = (TextView) rootView.findViewById(R.id.companyName);

        // findViewById returns null for an id missing from the inflated layout; the header fields
        // would then fail with NullPointerException when initView calls setText on them.
        tvItem1 = (TextView) rootView.findViewById(R.id.tv_item1);
        tvItem2 = (TextView) rootView.findViewById(R.id.tv_item2);
        tvItem3 = (TextView) rootView.findViewById(R.id.tv_item3);
        tvItem4 = (TextView) rootView.findViewById(R.id.tv_item4);
        tvItem5 = (TextView) rootView.findViewById(R.id.tv_item5);
        tvItem6 = (TextView) rootView.findViewById(R.id.tv_item6);
        tvItem7 = (TextView) rootView.findViewById(R.id.tv_item7);
        tvItem8 = (TextView) rootView.findViewById(R.id.tv_item8);
        tvItem9 = (TextView) rootView.findViewById(R.id.tv_item9);
        tvItem10 = (TextView) rootView.findViewById(R.id.tv_item10);
        tvItem11 = (TextView) rootView.findViewById(R.id.tv_item11);
        // Containers are bound alongside the headers; only their layout types are checked here.
        titleLayout = (LinearLayout) rootView.findViewById(R.id.titleLayout);
        contentLayout = (PercentRelativeLayout) rootView.findViewById(R.id.contentLayout);

        scrollTopTvItem1 = (TextView) rootView.findViewById(R.id.scroll_top_tv_item1);
        scrollTopTvItem2 = (TextView) rootView.findViewById(R.id.scroll_top_tv_item2);
        scrollTopTvItem3 = (TextView) rootView.findViewById(R.id.scroll_top_tv_item3);
        scrollTopTvItem4 = (TextView) rootView.findViewById(R.id.scroll_top_tv_item4);
        scrollTopTvItem5 = (TextView) rootView.findViewById(R.id.scroll_top_tv_item5);
        scrollTopTvItem6 = (TextView) rootView.findViewById(R.id.scroll_top_tv_item6);
        scrollTopTvItem7 = (TextView) rootView.findViewById(R.id.scroll_top_tv_item7);
        scrollTopTvItem8 = (TextView) rootView.findViewById(R.id.scroll_top_tv_item8);
        scrollTopTvItem9 = (TextView) rootView.findViewById(R.id.scroll_top_tv_item9);
        scrollTopTvItem10 = (TextView) rootView.findViewById(R.id.scroll_top_tv_item10);
        scrollTopTvItem11 = (TextView) rootView.findViewById(R.id.scroll_top_tv_item11);
    }

    @Override
    protected void initView() {
        // The base setup runs before the labels are written, so nothing in the superclass can
        // overwrite them afterwards.
        super.initView();
        // Labels are literal strings rather than resources. Column 2 reads 月度课程完成率 and sits
        // between 1对1 and 1对多. Editing any label here means editing the same index in the
        // scrolling header row below, or the two rows disagree.
        tvItem1.setText("1对1");
        tvItem2.setText("月度课程完成率");
        tvItem3.setText("1对多");
        tvItem4.setText("小班");
        tvItem5.setText("目标班");
        tvItem6.setText("双师");
        tvItem7.setText("直播(线下分成)");
        tvItem8.setText("讲座");
        tvItem9.setText("其他");
        tvItem10.setText("划归收入");
        tvItem11.setText("总计");


        // A freshly constructed entity, not loaded report data, decides column visibility, so each
        // column's state comes from the default values behind these getters. Each getter's int
        // goes straight to View.setVisibility, which expects VISIBLE, INVISIBLE or GONE.
        IncomingAnalyzeEntity entity = new IncomingAnalyzeEntity();
        tvItem1.setVisibility(entity.getItem1Visibility());
        tvItem2.setVisibility(entity.getItem2Visibility());
        tvItem3.setVisibility(entity.getItem3Visibility());
        tvItem4.setVisibility(entity.getItem4Visibility());
        tvItem5.setVisibility(entity.getItem5Visibility());
        tvItem6.setVisibility(entity.getItem6Visibility());
        tvItem7.setVisibility(entity.getItem7Visibility());
        tvItem8.setVisibility(entity.getItem8Visibility());
        tvItem9.setVisibility(entity.getItem9Visibility());
        tvItem10.setVisibility(entity.getItem10Visibility());
        tvItem11.setVisibility(entity.getItem11Visibility());


        // The same eleven strings as above, in the same order; for example, index 7 is 直播(线下分成) in
        // both rows.
        scrollTopTvItem1.setText("1对1");
        scrollTopTvItem2.setText("月度课程完成率");
        scrollTopTvItem3.setText("1对多");
        scrollTopTvItem4.setText("小班");
        scrollTopTvItem5.setText("目标班");
        scrollTopTvItem6.setText("双师");
        scrollTopTvItem7.setText("直播(线下分成)");
        scrollTopTvItem8.setText("讲座");
        scrollTopTvItem9.setText("其他");
        scrollTopTvItem10.setText("划归收入");
        scrollTopTvItem11.setText("总计");

        // Using the same getters on the same entity hides or shows matching columns in both rows.
        // A GONE column in one row but not the other would shift the remaining headers out of
        // alignment.
        scrollTopTvItem1.setVisibility(entity.getItem1Visibility());
        scrollTopTvItem2.setVisibility(entity.getItem2Visibility());
        scrollTopTvItem3.setVisibility(entity.getItem3Visibility());
        scrollTopTvItem4.setVisibility(entity.getItem4Visibility());
        scrollTopTvItem5.setVisibility(entity.getItem5Visibility());
        scrollTopTvItem6.setVisibility(entity.getItem6Visibility());
        scrollTopTvItem7.setVisibility(entity.getItem7Visibility());
        scrollTopTvItem8.setVisibility(entity.getItem8Visibility());
        scrollTopTvItem9.setVisibility(entity.getItem9Visibility());
        scrollTopTvItem10.setVisibility(entity.getItem10Visibility());
        scrollTopTvItem11.setVisibility(entity.getItem11Visibility());
    }


    @Override
    public int getResouceId() {
        // The inflated layout must contain every id looked up in findView, including the eleven
        // tv_item and eleven scroll_top_tv_item ids.
        return R.layout.fragment_turnover;
    }
}
