/*
 * Shows a cash-flow report list whose header row is drawn twice, once in the list and once in a
 * copy pinned above it while scrolling, and both rows are filled in the same way. findView first
 * lets the base class bind its own views and then looks up every TextView by id in
 * fragment_cash_flow, the layout that getResouceId names. initView then writes the header labels
 * and the column visibilities into both rows. It reads the fields that findView assigns, so
 * findView has to run before it.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.FinanceAnalyzeEntity;
import com.quanodex.xinghuo.manager.R;

public class CashFlowFragmentVu extends ReportBaseVu<FinanceAnalyzeEntity> {

    /**
     * Header cells of the in-list row. Items 1–5 get fixed labels in initView. Items 5–11 get
     * their visibility from FinanceAnalyzeEntity.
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
     * Header cells of the pinned copy. They are indexed the same way as tvItem1–11, and initView
     * treats each pair identically, so a change to one row has to be made to the other as well.
     */
    public TextView scrollTopTvItem1;
    public TextView scrollTopTvItem2;
    public TextView scrollTopTvItem3;
    public TextView scrollTopTvItem4;
    public TextView scrollTopTvItem5;
    public TextView scrollTopTvItem6;
    public TextView scrollTopTvItem7;
    public TextView scrollTopTvItem8;
    public TextView scrollTopTvItem9;
    public TextView scrollTopTvItem10;
    /**
     * This group of value and label views (through details_line) is only bound here. Nothing in
     * this class writes text into them.
     */
    public TextView returnFeeValue;
    public TextView scrollTopTvItem11;
    public TextView companyName;
    public TextView rank;
    public TextView countPaidCashAmountReValue;
    public TextView countPaidCashAmountNewValue;
    public TextView cashflowlable;
    public TextView nums;
    public TextView details_line;

    @Override
    protected void findView(View rootView) {
        // Runs the base class lookup first so that its own views are bound before this subclass
        // adds its ids on the same root view.
        super.findView(rootView);
        nums = (TextView) rootView.findViewById(R.id.nums);
        rank = (TextView) rootView.findViewById(R.id.rank);
        companyName = (TextView) rootView.findViewById(R.id.companyName);
        tvItem1 = (TextView) rootView.findViewById(R.id.tv_item1);
        tvItem2 = (TextView) rootView.findViewById(R.id.tv_item2);
        tvItem3 = (TextView) rootView.findViewById(R.id.tv_item3);
        tvItem4 = (TextView) rootView.findViewById(R.id.tv_item4);
        tvItem5 = (TextView) rootView.findViewById(R.id.tv_item5);
        tvItem6 = (TextView) rootView.findViewById(R.id.tv_item6);
        tvItem7 = (TextView) rootView.findViewById(R.id.tv_item7);
        countPaidCashAmountNewValue = (TextView) rootView.findViewById(R.id.countPaidCashAmount_newValue);
        countPaidCashAmountReValue = (TextView) rootView.findViewById(R.id.countPaidCashAmount_reValue);
        returnFeeValue = (TextView) rootView.findViewById(R.id.return_feeValue);
        tvItem8 = (TextView) rootView.findViewById(R.id.tv_item8);
        tvItem9 = (TextView) rootView.findViewById(R.id.tv_item9);
        tvItem10 = (TextView) rootView.findViewById(R.id.tv_item10);
        tvItem11 = (TextView) rootView.findViewById(R.id.tv_item11);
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
        cashflowlable = (TextView) rootView.findViewById(R.id.cashflowlable);
        details_line = (TextView) rootView.findViewById(R.id.details_line);
    }

    @Override
    protected void initView() {
        // The base initView runs before the header texts are set here.
        super.initView();
        // Only columns 1–5 get header text. Columns 6–11 keep whatever text the layout gives them,
        // and only their visibility is changed below.
        tvItem1.setText("现金流");
        tvItem2.setText("月度完成率");
        tvItem3.setText("新签");
        tvItem4.setText("续费");
        tvItem5.setText("退费");

        // The entity is built fresh here and not loaded from any data, so each getItemNVisibility
        // call returns whatever a new FinanceAnalyzeEntity holds by default.
        FinanceAnalyzeEntity financeAnalyze = new FinanceAnalyzeEntity();
        int item5Visibility = financeAnalyze.getItem5Visibility();
        tvItem5.setVisibility(item5Visibility);
        // Each setVisibility call is followed by VdsAgent.onSetViewVisibility with the same view
        // and value, which tells that SDK about the change. If a new visibility change here leaves
        // out this call, the SDK is not told about it.
        VdsAgent.onSetViewVisibility(tvItem5, item5Visibility);
        int item6Visibility = financeAnalyze.getItem6Visibility();
        tvItem6.setVisibility(item6Visibility);
        VdsAgent.onSetViewVisibility(tvItem6, item6Visibility);
        int item7Visibility = financeAnalyze.getItem7Visibility();
        tvItem7.setVisibility(item7Visibility);
        VdsAgent.onSetViewVisibility(tvItem7, item7Visibility);
        int item8Visibility = financeAnalyze.getItem8Visibility();
        tvItem8.setVisibility(item8Visibility);
        VdsAgent.onSetViewVisibility(tvItem8, item8Visibility);
        int item9Visibility = financeAnalyze.getItem9Visibility();
        tvItem9.setVisibility(item9Visibility);
        VdsAgent.onSetViewVisibility(tvItem9, item9Visibility);
        int item10Visibility = financeAnalyze.getItem10Visibility();
        tvItem10.setVisibility(item10Visibility);
        VdsAgent.onSetViewVisibility(tvItem10, item10Visibility);
        int item11Visibility = financeAnalyze.getItem11Visibility();
        tvItem11.setVisibility(item11Visibility);
        VdsAgent.onSetViewVisibility(tvItem11, item11Visibility);

        // These are the same five labels as the in-list row, so the pinned header reads the same
        // as the row it mirrors.
        scrollTopTvItem1.setText("现金流");
        scrollTopTvItem2.setText("月度完成率");
        scrollTopTvItem3.setText("新签");
        scrollTopTvItem4.setText("续费");
        scrollTopTvItem5.setText("退费");

        // The same entity getters are used again, so each pinned cell always takes the same
        // visibility as its in-list cell with the same number.
        int scrollItem5Visibility = financeAnalyze.getItem5Visibility();
        scrollTopTvItem5.setVisibility(scrollItem5Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem5, scrollItem5Visibility);
        int scrollItem6Visibility = financeAnalyze.getItem6Visibility();
        scrollTopTvItem6.setVisibility(scrollItem6Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem6, scrollItem6Visibility);
        int scrollItem7Visibility = financeAnalyze.getItem7Visibility();
        scrollTopTvItem7.setVisibility(scrollItem7Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem7, scrollItem7Visibility);
        int scrollItem8Visibility = financeAnalyze.getItem8Visibility();
        scrollTopTvItem8.setVisibility(scrollItem8Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem8, scrollItem8Visibility);
        int scrollItem9Visibility = financeAnalyze.getItem9Visibility();
        scrollTopTvItem9.setVisibility(scrollItem9Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem9, scrollItem9Visibility);
        int scrollItem10Visibility = financeAnalyze.getItem10Visibility();
        scrollTopTvItem10.setVisibility(scrollItem10Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem10, scrollItem10Visibility);
        int scrollItem11Visibility = financeAnalyze.getItem11Visibility();
        scrollTopTvItem11.setVisibility(scrollItem11Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem11, scrollItem11Visibility);

    }

    @Override
    public int getResouceId() {
        return R.layout.fragment_cash_flow;
    }

}
