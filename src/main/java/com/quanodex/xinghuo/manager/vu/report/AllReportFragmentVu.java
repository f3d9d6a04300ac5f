/*
 * Sets up a finance report screen on ReportBaseVu, typed to FinanceAnalyzeEntity. findView lets
 * the base class look up its views first. It then collects public value views and two rows of
 * eleven header cells: one row under tv_item ids, the other under scroll_top_tv_item ids. initView
 * calls the base, gives both rows the same six labels, shows columns one to six and removes seven
 * to eleven, so the rows stay in step. initView reads fields that only findView assigns, so
 * findView must run before it.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.FinanceAnalyzeEntity;
import com.quanodex.xinghuo.manager.R;

public class AllReportFragmentVu extends ReportBaseVu<FinanceAnalyzeEntity> {
    /**
     * Public value views for callers to fill with report figures; this class writes none of them.
     */
    public TextView nums;
    public TextView turnoverValue;
    public TextView studentValue;
    public TextView contractValue;
    public TextView resourceValue;
    /**
     * Package-private header cells, one per possible column; initView fixes which ones appear and
     * what they say.
     */
    TextView tvItem1;
    TextView tvItem2;
    TextView tvItem3;
    TextView tvItem4;
    TextView tvItem5;
    TextView tvItem6;
    TextView tvItem7;
    TextView tvItem8;
    TextView tvItem9;
    TextView tvItem10;
    TextView tvItem11;
    LinearLayout titleLayout;
    /**
     * A second header row that mirrors tv_item1 to tv_item11 under other ids. Every label and
     * visibility change made to the first row is repeated here.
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
    public TextView cashflowlable;
    public TextView details_line;
    public TextView rank;
    public TextView companyName;

    @Override
    protected void initView() {
        // The base setup runs first, so any settings it makes on these header cells are
        // overwritten by the lines below.
        super.initView();
        // Labels are not set in column order, since item6 is labelled between item2 and item3.
        // Each cell still gets one fixed label, so reordering these calls changes nothing.
        tvItem1.setText("现金流");
        tvItem2.setText("营收");
        tvItem6.setText("资源");
        tvItem3.setText("新生");
        tvItem4.setText("合同");
        tvItem5.setText("均单");

        // Each setVisibility is paired with a VdsAgent call carrying the same value, which reports
        // the change to the GrowingIO SDK. Changing one without the other leaves tracking out of
        // step with the screen.
        tvItem1.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvItem1, View.VISIBLE);
        tvItem2.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvItem2, View.VISIBLE);
        tvItem3.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvItem3, View.VISIBLE);
        tvItem4.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvItem4, View.VISIBLE);
        tvItem5.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvItem5, View.VISIBLE);
        tvItem6.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvItem6, View.VISIBLE);

        // GONE rather than INVISIBLE, so columns seven to eleven take no space in the header row.
        tvItem7.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvItem7, View.GONE);
        tvItem8.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvItem8, View.GONE);
        tvItem9.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvItem9, View.GONE);
        tvItem10.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvItem10, View.GONE);
        tvItem11.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvItem11, View.GONE);

        // These are the same six labels as the first row, so a new or renamed column needs its
        // text set in both places.
        scrollTopTvItem1.setText("现金流");
        scrollTopTvItem2.setText("营收");
        scrollTopTvItem6.setText("资源");
        scrollTopTvItem3.setText("新生");
        scrollTopTvItem4.setText("合同");
        scrollTopTvItem5.setText("均单");

        scrollTopTvItem1.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(scrollTopTvItem1, View.VISIBLE);
        scrollTopTvItem2.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(scrollTopTvItem2, View.VISIBLE);
        scrollTopTvItem3.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(scrollTopTvItem3, View.VISIBLE);
        scrollTopTvItem4.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(scrollTopTvItem4, View.VISIBLE);
        scrollTopTvItem5.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(scrollTopTvItem5, View.VISIBLE);
        scrollTopTvItem6.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(scrollTopTvItem6, View.VISIBLE);

        // These must match the hidden columns of the first row, or the two header rows will show
        // different column counts.
        scrollTopTvItem7.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollTopTvItem7, View.GONE);
        scrollTopTvItem8.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollTopTvItem8, View.GONE);
        scrollTopTvItem9.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollTopTvItem9, View.GONE);
        scrollTopTvItem10.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollTopTvItem10, View.GONE);
        scrollTopTvItem11.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollTopTvItem11, View.GONE);

    }

    @Override
    protected void findView(View parent) {
        // The base class's lookups run first against the same parent, then this class adds its own
        // fields.
        super.findView(parent);
        nums = (TextView) parent.findViewById(R.id.nums);
        turnoverValue = (TextView) parent.findViewById(R.id.turnoverValue);
        studentValue = (TextView) parent.findViewById(R.id.studentValue);
        contractValue = (TextView) parent.findViewById(R.id.contractValue);
        resourceValue = (TextView) parent.findViewById(R.id.resourceValue);
        tvItem1 = (TextView) parent.findViewById(R.id.tv_item1);
        tvItem2 = (TextView) parent.findViewById(R.id.tv_item2);
        tvItem3 = (TextView) parent.findViewById(R.id.tv_item3);
        tvItem4 = (TextView) parent.findViewById(R.id.tv_item4);
        tvItem5 = (TextView) parent.findViewById(R.id.tv_item5);
        tvItem6 = (TextView) parent.findViewById(R.id.tv_item6);
        tvItem7 = (TextView) parent.findViewById(R.id.tv_item7);
        tvItem8 = (TextView) parent.findViewById(R.id.tv_item8);
        tvItem9 = (TextView) parent.findViewById(R.id.tv_item9);
        tvItem10 = (TextView) parent.findViewById(R.id.tv_item10);
        tvItem11 = (TextView) parent.findViewById(R.id.tv_item11);
        titleLayout = (LinearLayout) parent.findViewById(R.id.titleLayout);

        scrollTopTvItem1 = (TextView) parent.findViewById(R.id.scroll_top_tv_item1);
        scrollTopTvItem2 = (TextView) parent.findViewById(R.id.scroll_top_tv_item2);
        scrollTopTvItem3 = (TextView) parent.findViewById(R.id.scroll_top_tv_item3);
        scrollTopTvItem4 = (TextView) parent.findViewById(R.id.scroll_top_tv_item4);
        scrollTopTvItem5 = (TextView) parent.findViewById(R.id.scroll_top_tv_item5);
        scrollTopTvItem6 = (TextView) parent.findViewById(R.id.scroll_top_tv_item6);
        scrollTopTvItem7 = (TextView) parent.findViewById(R.id.scroll_top_tv_item7);
        scrollTopTvItem8 = (TextView) parent.findViewById(R.id.scroll_top_tv_item8);
        scrollTopTvItem9 = (TextView) parent.findViewById(R.id.scroll_top_tv_item9);
        scrollTopTvItem10 = (TextView) parent.findViewById(R.id.scroll_top_tv_item10);
        scrollTopTvItem11 = (TextView) parent.findViewById(R.id.scroll_top_tv_item11);
        cashflowlable = (TextView) parent.findViewById(R.id.cashflowlable);
        details_line = (TextView) parent.findViewById(R.id.details_line);
        rank = (TextView) parent.findViewById(R.id.rank);
        companyName = (TextView) parent.findViewById(R.id.companyName);
    }

    /**
     * This layout must contain every tv_item and scroll_top_tv_item id. An absent one leaves its
     * field null, and initView then throws NullPointerException on its first call against it.
     */
    @Override
    public int getResouceId() {
        return R.layout.fragment_all_report;
    }

}
