/*
 * Shared view logic for report screens that have a left list of row titles and a right data area
 * whose header and body are linked horizontally. findView binds the common widgets. initView,
 * which needs those bindings, links the horizontal scroll views and creates both adapters seeded
 * with the current style, date tip and date range. It also installs a vertical scroll listener
 * that shows a header copy and turns pull-to-refresh on or off. Later filter changes reach the
 * adapters only through updateItem.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.ReportLeftAdapter;
import com.quanodex.xinghuo.manager.adapter.ReportRightAdapter;
import com.quanodex.xinghuo.manager.widget.ReportMeasureHeightListView;
import com.quanodex.xinghuo.manager.widget.ReportMeasureWidthListView;
import com.quanodex.xinghuo.manager.widget.ReportScrollView;
import com.quanodex.xinghuo.manager.widget.ReportSyncHorizontalScrollView;

import java.util.ArrayList;

import calsadex.mvp.vu.BaseVuImp;
import calsadex.mvp.vu.IProgressListener;

//报表基类Vu
public abstract class ReportBaseVu<T> extends BaseVuImp {

    //报表业务类型
    private String style;
    //起始日期
    private String startDate;
    //结束日期
    private String endDate;
    //筛选日期条件
    private int selectDateTip;
    //左侧标题Adapter
    public ReportLeftAdapter reportLeftAdapter;
    //右侧item适配器adapter
    public ReportRightAdapter reportRightAdapter;
    //顶部刷新插件
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public ProgressActivity progressActivity;
    private IProgressListener progressListener;
    //报表列表中左侧表头控件
    public ReportMeasureWidthListView contentListViewLeft;
    public ReportSyncHorizontalScrollView rightTitleHorscrollView;
    public ReportSyncHorizontalScrollView rightContentHorscrollView;
    public ReportSyncHorizontalScrollView ReportSyncHorizontalScrollViewVisibility;
    public ReportMeasureHeightListView contentListViewRight;
    public LinearLayout topLinearLayout,titleLayoutVisibile;
    public ReportScrollView reportScrollView;


    /**
     * initView dereferences most of these fields without null checks; topLinearLayout is the only
     * one it checks, so a subclass layout must provide these ids.
     */
    @Override
    protected void findView(View view) {
        //表头
        rightTitleHorscrollView = (ReportSyncHorizontalScrollView) view.findViewById(R.id.rightTitleHorscrollView);

        //内容区域左侧标题列表
        contentListViewLeft = (ReportMeasureWidthListView) view.findViewById(R.id.contentListViewLeft);
        //内容区域右侧表头数据列表
        rightContentHorscrollView = (ReportSyncHorizontalScrollView) view.findViewById(R.id.rightContentHorscrollView);
        contentListViewRight = (ReportMeasureHeightListView) view.findViewById(R.id.contentListViewRight);

        //报表整体根布局
        reportScrollView = (ReportScrollView) view.findViewById(R.id.reportScrollView);
        titleLayoutVisibile = (LinearLayout) view.findViewById(R.id.titleLayoutVisibile);
        topLinearLayout = (LinearLayout) view.findViewById(R.id.topLinearLayout);
        ReportSyncHorizontalScrollViewVisibility = (ReportSyncHorizontalScrollView) view.findViewById(R.id.ReportSyncHorizontalScrollViewVisibility);
        progressActivity = (ProgressActivity) view.findViewById(R.id.progressActivity);

        //顶部刷新插件控件
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
    }

    /**
     * Builds the listener lazily on first call, but initView replaces it unconditionally, so a
     * listener fetched before initView is not the one held afterwards.
     */
    public IProgressListener getProgressListener() {
        if (null == progressListener) {
            progressListener = new IProgressListener(progressActivity);
        }
        return progressListener;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Only stores the value. The adapters copy style once in initView and no other method resends
     * it, so it must be set before initView to take effect.
     */
    public void setStyle(String style) {
        this.style = style;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Like the other date and tip setters, this only updates the field. updateItem is what passes
     * new dates to the adapters.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;

    }

    public int getSelectDateTip() {
        return selectDateTip;
    }

    public void setSelectDateTip(int selectDateTip) {
        this.selectDateTip = selectDateTip;
    }

    /**
     * Stores the new filter and passes it to both adapters. It needs initView to have run first,
     * otherwise the adapters are null and this throws NullPointerException.
     */
    public void updateItem(int selectDateTip, String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.selectDateTip = selectDateTip;
        reportLeftAdapter.setSelectDateTipsStyle(selectDateTip);
        reportLeftAdapter.setStartDate(startDate);
        reportLeftAdapter.setEndDate(endDate);
        reportRightAdapter.setSelectDateTipsStyle(selectDateTip);
        reportRightAdapter.setStartDate(startDate);
        reportRightAdapter.setEndDate(endDate);
    }

    @Override
    protected void initView() {
        progressListener = new IProgressListener(progressActivity);//初始化进度条
        //报表数据区域水平联动
        rightTitleHorscrollView.setmSyncView(rightContentHorscrollView);
        //报表数据区域水平联动
        ReportSyncHorizontalScrollViewVisibility.setmSyncView(rightContentHorscrollView);
        //表头与报表数据区域水平联动
        rightContentHorscrollView.setmSyncView(rightTitleHorscrollView);
        // The body has a link to each header scroll view and each header has a link back to the
        // body, which is the horizontal linkage the comments above describe.
        rightContentHorscrollView.setmSyncView1(ReportSyncHorizontalScrollViewVisibility);
        //左侧初始化适配器
        reportLeftAdapter = new ReportLeftAdapter<>(view.getContext(), 0, new ArrayList<>());
        // The adapter starts with an empty list and copies the style, tip and dates as they are at
        // this moment.
        reportLeftAdapter.setStyle(style);
        reportLeftAdapter.setSelectDateTipsStyle(selectDateTip);
        reportLeftAdapter.setStartDate(startDate);
        reportLeftAdapter.setEndDate(endDate);
        contentListViewLeft.setAdapter(reportLeftAdapter);
        //右侧初始化适配器
        reportRightAdapter = new ReportRightAdapter<>(view.getContext(), 0, new ArrayList<>());
        reportRightAdapter.setStyle(style);
        reportRightAdapter.setSelectDateTipsStyle(selectDateTip);
        reportRightAdapter.setStartDate(startDate);
        reportRightAdapter.setEndDate(endDate);
        contentListViewRight.setAdapter(reportRightAdapter);
        //报表宿主滚动条
        reportScrollView.setOnScrollListener(new ReportScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Without topLinearLayout the whole handler is skipped, so neither the header copy
                // nor the refresh switch changes.
                if (topLinearLayout != null) {
                    // t is the vertical offset. For example, with a top block 240 high, t of 240
                    // shows the header copy and t of 239 hides it.
                    if (t >= topLinearLayout.getHeight()) {
                        titleLayoutVisibile.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(titleLayoutVisibile, View.VISIBLE);
                    } else {
                        titleLayoutVisibile.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(titleLayoutVisibile, View.GONE);
                    }
                    // Refresh is enabled only within 10 pixels of the top, so t of 10 enables it
                    // and t of 11 disables it.
                    if (t <= 10) {
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                }
            }
        });

        //顶部刷新插件相关
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);

    }


    //子类复写方法  滚动到顶部
    public void scrollToTop(){

    }

}
