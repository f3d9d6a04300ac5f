/*
 * Binds and labels a two-part report screen on top of ReportBaseVu. findView lets the base bind
 * its shared report widgets first, then binds this screen's own row labels, rank and company name,
 * two header rows and layout containers. initView runs the base setup of adapters, scroll linkage
 * and the pinned-header listener. It then gives both header rows the same five column titles and
 * the same visibilities for columns five to eleven. findView must run before initView, because
 * initView writes to the header TextViews that findView binds.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderLinearLayout;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.RecruitEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.ReportMeasureHeightListView;
import com.quanodex.xinghuo.manager.widget.ReportMeasureWidthListView;
import com.quanodex.xinghuo.manager.widget.ReportScrollView;
import com.quanodex.xinghuo.manager.widget.ReportSyncHorizontalScrollView;

//招生Vu类
public class RecruitFragmentVu extends ReportBaseVu<RecruitEntity> {

    /**
     * Calls super.findView first so the base fields read by ReportBaseVu.initView are bound before
     * anything else. A missing id leaves its field null, and a view of another type makes the cast
     * throw ClassCastException.
     */
    @Override
    protected void findView(View view) {
        super.findView(view);


        // The left-column row labels are public fields, so code outside this class can set their
        // text.
        cashflowlable= (TextView) view.findViewById(R.id.cashflowlable);
        nums= (TextView) view.findViewById(R.id.nums);
        detailsLine= (TextView) view.findViewById(R.id.details_line);
        shuangshiTitle= (TextView) view.findViewById(R.id.shuangshi_title);
        newSignSSTv= (TextView) view.findViewById(R.id.new_sign_ss_tv);
        continuousSSTv= (TextView) view.findViewById(R.id.continuous_ss_tv);
        faceTeachTitle= (TextView) view.findViewById(R.id.face_teach_title);
        newSignFaceTv= (TextView) view.findViewById(R.id.new_sign_face_tv);
        continuousFaceTv= (TextView) view.findViewById(R.id.continuous_face_tv);
        rank= (TextView) view.findViewById(R.id.rank);
        companyName= (TextView) view.findViewById(R.id.companyName);
        //表头item控件
        tvItem1 = (TextView) view.findViewById(R.id.tv_item1);
        tvItem2 = (TextView) view.findViewById(R.id.tv_item2);
        tvItem3 = (TextView) view.findViewById(R.id.tv_item3);
        tvItem4 = (TextView) view.findViewById(R.id.tv_item4);
        tvItem5= (TextView) view.findViewById(R.id.tv_item5);
        tvItem6 = (TextView) view.findViewById(R.id.tv_item6);
        tvItem7 = (TextView) view.findViewById(R.id.tv_item7);
        tvItem8 = (TextView) view.findViewById(R.id.tv_item8);
        tvItem9 = (TextView) view.findViewById(R.id.tv_item9);
        tvItem10 = (TextView) view.findViewById(R.id.tv_item10);
        tvItem11 = (TextView) view.findViewById(R.id.tv_item11);

        // These fields reuse base field names and are looked up again from the same ids, so when
        // an id resolves, both copies point at the same view.
        rightTitleHorscrollView = (ReportSyncHorizontalScrollView) view.findViewById(R.id.rightTitleHorscrollView);
        titleLayout = (BorderLinearLayout) view.findViewById(R.id.titleLayout);
        contentListViewLeft = (ReportMeasureWidthListView) view.findViewById(R.id.contentListViewLeft);
        contentListViewRight = (ReportMeasureHeightListView) view.findViewById(R.id.contentListViewRight);
        rightContentHorscrollView = (ReportSyncHorizontalScrollView) view.findViewById(R.id.rightContentHorscrollView);
        contentLayout = (PercentRelativeLayout) view.findViewById(R.id.contentLayout);
        topLinearLayout = (LinearLayout) view.findViewById(R.id.topLinearLayout);


        reportScrollView = (ReportScrollView) view.findViewById(R.id.reportScrollView);


        // The second header row: each scroll_top item matches the tv_item with the same index and
        // gets the same setup in initView.
        scrollTopTvItem1 = (TextView) view.findViewById(R.id.scroll_top_tv_item1);
        scrollTopTvItem2 = (TextView) view.findViewById(R.id.scroll_top_tv_item2);
        scrollTopTvItem3 = (TextView) view.findViewById(R.id.scroll_top_tv_item3);
        scrollTopTvItem4 = (TextView) view.findViewById(R.id.scroll_top_tv_item4);
        scrollTopTvItem5 = (TextView) view.findViewById(R.id.scroll_top_tv_item5);
        scrollTopTvItem6 = (TextView) view.findViewById(R.id.scroll_top_tv_item6);
        scrollTopTvItem7 = (TextView) view.findViewById(R.id.scroll_top_tv_item7);
        scrollTopTvItem8 = (TextView) view.findViewById(R.id.scroll_top_tv_item8);
        scrollTopTvItem9 = (TextView) view.findViewById(R.id.scroll_top_tv_item9);
        scrollTopTvItem10 = (TextView) view.findViewById(R.id.scroll_top_tv_item10);
        scrollTopTvItem11 = (TextView) view.findViewById(R.id.scroll_top_tv_item11);
        ReportSyncHorizontalScrollViewVisibility= (ReportSyncHorizontalScrollView) view.findViewById(R.id.ReportSyncHorizontalScrollViewVisibility);
        titleLayoutVisibile = (BorderLinearLayout) view.findViewById(R.id.titleLayoutVisibile);
        // This is the same refresh view the base stores as mSwipeRefreshLayout, and the base
        // scroll listener enables and disables it only through that base field.
        commonSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);
    }

    /**
     * super.initView must come first, because it creates the adapters and wires the scroll and
     * refresh behaviour before the headers are labelled.
     */
    @Override
    protected void initView() {
        super.initView();

        tvItem1.setText("长期班科次");
        tvItem2.setText("双师新签科次");
        tvItem3.setText("双师续费科次");
        tvItem4.setText("面授新签科次");
        tvItem5.setText("面授续费科次");
        // A new default RecruitEntity is the only source of the column visibilities, so the header
        // follows the entity's defaults, not any loaded data.
        RecruitEntity recruitEntity = new RecruitEntity();
        // Each setVisibility is paired with VdsAgent.onSetViewVisibility carrying the same value,
        // so keep each pair together when editing.
        tvItem5.setVisibility(recruitEntity.getItem5Visibility());
        VdsAgent.onSetViewVisibility(tvItem5, recruitEntity.getItem5Visibility());
        tvItem6.setVisibility(recruitEntity.getItem6Visibility());
        VdsAgent.onSetViewVisibility(tvItem6, recruitEntity.getItem6Visibility());
        tvItem7.setVisibility(recruitEntity.getItem7Visibility());
        VdsAgent.onSetViewVisibility(tvItem7, recruitEntity.getItem7Visibility());
        tvItem8.setVisibility(recruitEntity.getItem8Visibility());
        VdsAgent.onSetViewVisibility(tvItem8, recruitEntity.getItem8Visibility());
        tvItem9.setVisibility(recruitEntity.getItem9Visibility());
        VdsAgent.onSetViewVisibility(tvItem9, recruitEntity.getItem9Visibility());
        tvItem10.setVisibility(recruitEntity.getItem10Visibility());
        VdsAgent.onSetViewVisibility(tvItem10, recruitEntity.getItem10Visibility());
        tvItem11.setVisibility(recruitEntity.getItem11Visibility());
        VdsAgent.onSetViewVisibility(tvItem11, recruitEntity.getItem11Visibility());

        // Repeats the labels and visibilities set above on the second header row, so both rows
        // show the same columns.
        scrollTopTvItem1.setText("长期班科次");
        scrollTopTvItem2.setText("双师新签科次");
        scrollTopTvItem3.setText("双师续费科次");
        scrollTopTvItem4.setText("面授新签科次");
        scrollTopTvItem5.setText("面授续费科次");
        scrollTopTvItem5.setVisibility(recruitEntity.getItem5Visibility());
        VdsAgent.onSetViewVisibility(scrollTopTvItem5, recruitEntity.getItem5Visibility());
        scrollTopTvItem6.setVisibility(recruitEntity.getItem6Visibility());
        VdsAgent.onSetViewVisibility(scrollTopTvItem6, recruitEntity.getItem6Visibility());
        scrollTopTvItem7.setVisibility(recruitEntity.getItem7Visibility());
        VdsAgent.onSetViewVisibility(scrollTopTvItem7, recruitEntity.getItem7Visibility());
        scrollTopTvItem8.setVisibility(recruitEntity.getItem8Visibility());
        VdsAgent.onSetViewVisibility(scrollTopTvItem8, recruitEntity.getItem8Visibility());
        scrollTopTvItem9.setVisibility(recruitEntity.getItem9Visibility());
        VdsAgent.onSetViewVisibility(scrollTopTvItem9, recruitEntity.getItem9Visibility());
        scrollTopTvItem10.setVisibility(recruitEntity.getItem10Visibility());
        VdsAgent.onSetViewVisibility(scrollTopTvItem10, recruitEntity.getItem10Visibility());
        scrollTopTvItem11.setVisibility(recruitEntity.getItem11Visibility());
        VdsAgent.onSetViewVisibility(scrollTopTvItem11, recruitEntity.getItem11Visibility());

    }

    /**
     * Fields here that share names with ReportBaseVu fields hide them. Code in this class reads
     * these copies, while ReportBaseVu methods such as initView and its scroll listener read the
     * base copies filled by super.findView.
     */
    LinearLayout topLinearLayout;
    ReportScrollView reportScrollView;
    ReportSyncHorizontalScrollView ReportSyncHorizontalScrollViewVisibility;
    BorderLinearLayout titleLayoutVisibile;

    ProgressActivity progressActivity;
    //左侧固定业绩项文本
    public TextView nums,detailsLine,shuangshiTitle
            ,newSignSSTv,continuousSSTv
            ,faceTeachTitle,newSignFaceTv
            ,continuousFaceTv,cashflowlable;

    //排名控件
    public TextView rank;
    //公司名称
    public TextView companyName;

    //表头item控件
    public TextView tvItem1, tvItem2, tvItem3, tvItem4,tvItem5,tvItem6, tvItem7,tvItem8,tvItem9;
    /**
     * Columns ten and eleven only get their visibility set in initView, so their text comes from
     * the layout.
     */
    TextView tvItem10,tvItem11;
    ReportSyncHorizontalScrollView rightTitleHorscrollView;
    BorderLinearLayout titleLayout;
    //滚动列的item
    TextView scrollTopTvItem1, scrollTopTvItem2, scrollTopTvItem3,
            scrollTopTvItem4, scrollTopTvItem5, scrollTopTvItem6,
            scrollTopTvItem7,scrollTopTvItem8,scrollTopTvItem9,scrollTopTvItem10,scrollTopTvItem11;

    /**
     * The base attaches ReportLeftAdapter and ReportRightAdapter to its own copies of these same
     * list views.
     */
    ReportMeasureWidthListView contentListViewLeft;
    ReportMeasureHeightListView contentListViewRight;
    ReportSyncHorizontalScrollView rightContentHorscrollView;
    PercentRelativeLayout contentLayout;


    //顶部刷新插件
    SwipeRefreshLayout commonSwipeRefresh;

    /**
     * Every id that findView looks up, including the ones the base binds, must exist in this
     * layout.
     */
    @Override
    public int getResouceId() {
        return R.layout.recruit_fragment_view;
    }

}
