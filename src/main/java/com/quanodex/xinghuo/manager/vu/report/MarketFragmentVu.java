/*
 * Backs a customer-totals report screen by binding widgets from one layout and filling in its
 * column headings. findView looks up every widget by id into fields. initView then writes eleven
 * fixed Chinese headings into two parallel rows, tvItem1..11 and scrollTopTvItem1..11. It sets
 * each heading's visibility from a newly constructed CustomerTotalEntity and reports each change
 * to the GrowingIO agent. initView dereferences the fields that findView fills, so findView must
 * have run on the inflated layout first.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CustomerTotalEntity;
import com.quanodex.xinghuo.manager.R;

public class MarketFragmentVu extends ReportBaseVu<CustomerTotalEntity> {
    /**
     * Second row of eleven heading labels. initView gives each one the same text and visibility as
     * the tvItem with the same index, so an edit to one row has to be repeated in the other to
     * keep them matching.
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
    public TextView rank;
    public TextView companyName;
    /**
     * First row of heading labels. The number in each name is also the index used for its text and
     * for the entity's getItemNVisibility getter in initView.
     */
    public TextView tvItem1;
    public TextView tvItem2;
    public TextView tvItem3;
    public TextView tvItem4;
    public TextView tvItem5;
    public TextView tvItem6;
    public TextView tvItem7;
    public LinearLayout titleLayout;
    public TextView tvItem8;
    public TextView tvItem9;
    public TextView tvItem10;
    public TextView tvItem11;
    /**
     * One value cell per heading, from studentsValue through othersValue. In this class they are
     * only bound, never written, so they stay as the layout defines them unless other code sets
     * them.
     */
    public TextView studentsValue;
    public TextView customersValue;
    public TextView visitValue;
    public TextView telConsultationValue;
    public TextView groundCallingValue;
    public TextView outCallingValue;
    public TextView internetCallingValue;
    public TextView strangeCallValue;
    public TextView internetValue;
    public TextView introduceValue;
    public TextView othersValue;
    PercentRelativeLayout contentLayout;

    @Override
    protected void findView(View v) {
        // The base class binds its own views first, and the lookups below then add this screen's
        // widgets to the same view tree.
        super.findView(v);
        // Each cast throws ClassCastException if the layout declares a different widget type under
        // the id. A missing id gives null, which only fails later when initView calls setText or
        // setVisibility on it.
        rank = (TextView) v.findViewById(R.id.rank);
        companyName = (TextView) v.findViewById(R.id.companyName);
        tvItem1 = (TextView) v.findViewById(R.id.tv_item1);
        tvItem2 = (TextView) v.findViewById(R.id.tv_item2);
        tvItem3 = (TextView) v.findViewById(R.id.tv_item3);
        tvItem4 = (TextView) v.findViewById(R.id.tv_item4);
        tvItem5 = (TextView) v.findViewById(R.id.tv_item5);
        tvItem6 = (TextView) v.findViewById(R.id.tv_item6);
        tvItem7 = (TextView) v.findViewById(R.id.tv_item7);
        titleLayout = (LinearLayout) v.findViewById(R.id.titleLayout);
        tvItem8 = (TextView) v.findViewById(R.id.tv_item8);
        tvItem9 = (TextView) v.findViewById(R.id.tv_item9);
        tvItem10 = (TextView) v.findViewById(R.id.tv_item10);
        tvItem11 = (TextView) v.findViewById(R.id.tv_item11);
        studentsValue = (TextView) v.findViewById(R.id.studentsValue);
        customersValue = (TextView) v.findViewById(R.id.customersValue);
        visitValue = (TextView) v.findViewById(R.id.visitValue);
        telConsultationValue = (TextView) v.findViewById(R.id.telConsultationValue);
        groundCallingValue = (TextView) v.findViewById(R.id.groundCallingValue);
        outCallingValue = (TextView) v.findViewById(R.id.outCallingValue);
        internetCallingValue = (TextView) v.findViewById(R.id.internetCallingValue);
        strangeCallValue = (TextView) v.findViewById(R.id.strangeCallValue);
        internetValue = (TextView) v.findViewById(R.id.internetValue);
        introduceValue = (TextView) v.findViewById(R.id.introduceValue);
        othersValue = (TextView) v.findViewById(R.id.othersValue);
        contentLayout = (PercentRelativeLayout) v.findViewById(R.id.contentLayout);
        scrollTopTvItem1 = (TextView) v.findViewById(R.id.scroll_top_tv_item1);
        scrollTopTvItem2 = (TextView) v.findViewById(R.id.scroll_top_tv_item2);
        scrollTopTvItem3 = (TextView) v.findViewById(R.id.scroll_top_tv_item3);
        scrollTopTvItem4 = (TextView) v.findViewById(R.id.scroll_top_tv_item4);
        scrollTopTvItem5 = (TextView) v.findViewById(R.id.scroll_top_tv_item5);
        scrollTopTvItem6 = (TextView) v.findViewById(R.id.scroll_top_tv_item6);
        scrollTopTvItem7 = (TextView) v.findViewById(R.id.scroll_top_tv_item7);
        scrollTopTvItem8 = (TextView) v.findViewById(R.id.scroll_top_tv_item8);
        scrollTopTvItem9 = (TextView) v.findViewById(R.id.scroll_top_tv_item9);
        scrollTopTvItem10 = (TextView) v.findViewById(R.id.scroll_top_tv_item10);
        scrollTopTvItem11 = (TextView) v.findViewById(R.id.scroll_top_tv_item11);
    }

    @Override
    protected void initView() {
        // The base setup runs before the headings are written, so anything it does to these views
        // is overwritten by the texts and visibilities set below.
        super.initView();
        tvItem1.setText("新生");
        tvItem2.setText("资源");
        tvItem3.setText("上门直访");
        tvItem4.setText("来电咨询");
        tvItem5.setText("地摊电话");
        tvItem6.setText("外呼电话");
        tvItem7.setText("网络电话");
        tvItem8.setText("陌拜电话");
        tvItem9.setText("转介绍");
        tvItem10.setText("网络客户");
        tvItem11.setText("其他");
        // A freshly constructed entity carries no report data, so the visibilities below come from
        // whatever defaults CustomerTotalEntity gives its getters, not from loaded results.
        CustomerTotalEntity entity = new CustomerTotalEntity();
        int item1Visibility = entity.getItem1Visibility();
        tvItem1.setVisibility(item1Visibility);
        // setVisibility changes the view itself. The VdsAgent call only tells the GrowingIO agent
        // about the change, so dropping it leaves the screen unchanged but stops that agent from
        // seeing it.
        VdsAgent.onSetViewVisibility(tvItem1, item1Visibility);
        int item2Visibility = entity.getItem2Visibility();
        tvItem2.setVisibility(item2Visibility);
        VdsAgent.onSetViewVisibility(tvItem2, item2Visibility);
        int item3Visibility = entity.getItem3Visibility();
        tvItem3.setVisibility(item3Visibility);
        VdsAgent.onSetViewVisibility(tvItem3, item3Visibility);
        int item4Visibility = entity.getItem4Visibility();
        tvItem4.setVisibility(item4Visibility);
        VdsAgent.onSetViewVisibility(tvItem4, item4Visibility);
        int item5Visibility = entity.getItem5Visibility();
        tvItem5.setVisibility(item5Visibility);
        VdsAgent.onSetViewVisibility(tvItem5, item5Visibility);
        int item6Visibility = entity.getItem6Visibility();
        tvItem6.setVisibility(item6Visibility);
        VdsAgent.onSetViewVisibility(tvItem6, item6Visibility);
        int item7Visibility = entity.getItem7Visibility();
        tvItem7.setVisibility(item7Visibility);
        VdsAgent.onSetViewVisibility(tvItem7, item7Visibility);
        int item8Visibility = entity.getItem8Visibility();
        tvItem8.setVisibility(item8Visibility);
        VdsAgent.onSetViewVisibility(tvItem8, item8Visibility);
        int item9Visibility = entity.getItem9Visibility();
        tvItem9.setVisibility(item9Visibility);
        VdsAgent.onSetViewVisibility(tvItem9, item9Visibility);
        int item10Visibility = entity.getItem10Visibility();
        tvItem10.setVisibility(item10Visibility);
        VdsAgent.onSetViewVisibility(tvItem10, item10Visibility);
        int item11Visibility = entity.getItem11Visibility();
        tvItem11.setVisibility(item11Visibility);
        VdsAgent.onSetViewVisibility(tvItem11, item11Visibility);
        // Same eleven headings in the same order as the tvItem row. For example, index 3 gets the
        // same text here as tvItem3 above.
        scrollTopTvItem1.setText("新生");
        scrollTopTvItem2.setText("资源");
        scrollTopTvItem3.setText("上门直访");
        scrollTopTvItem4.setText("来电咨询");
        scrollTopTvItem5.setText("地摊电话");
        scrollTopTvItem6.setText("外呼电话");
        scrollTopTvItem7.setText("网络电话");
        scrollTopTvItem8.setText("陌拜电话");
        scrollTopTvItem9.setText("转介绍");
        scrollTopTvItem10.setText("网络客户");
        scrollTopTvItem11.setText("其他");
        // The getters are read again from the same entity, so each scroll-row label normally
        // matches its tvItem counterpart. For example, if getItem3Visibility returns View.GONE,
        // both tvItem3 and scrollTopTvItem3 are hidden.
        item1Visibility = entity.getItem1Visibility();
        scrollTopTvItem1.setVisibility(item1Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem1, item1Visibility);
        item2Visibility = entity.getItem2Visibility();
        scrollTopTvItem2.setVisibility(item2Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem2, item2Visibility);
        item3Visibility = entity.getItem3Visibility();
        scrollTopTvItem3.setVisibility(item3Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem3, item3Visibility);
        item4Visibility = entity.getItem4Visibility();
        scrollTopTvItem4.setVisibility(item4Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem4, item4Visibility);
        item5Visibility = entity.getItem5Visibility();
        scrollTopTvItem5.setVisibility(item5Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem5, item5Visibility);
        item6Visibility = entity.getItem6Visibility();
        scrollTopTvItem6.setVisibility(item6Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem6, item6Visibility);
        item7Visibility = entity.getItem7Visibility();
        scrollTopTvItem7.setVisibility(item7Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem7, item7Visibility);
        item8Visibility = entity.getItem8Visibility();
        scrollTopTvItem8.setVisibility(item8Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem8, item8Visibility);
        item9Visibility = entity.getItem9Visibility();
        scrollTopTvItem9.setVisibility(item9Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem9, item9Visibility);
        item10Visibility = entity.getItem10Visibility();
        scrollTopTvItem10.setVisibility(item10Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem10, item10Visibility);
        item11Visibility = entity.getItem11Visibility();
        scrollTopTvItem11.setVisibility(item11Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem11, item11Visibility);
    }

    @Override
    public int getResouceId() {
        // The layout named here must contain every id looked up in findView, or those fields stay
        // null.
        return R.layout.fragment_market;
    }


}
