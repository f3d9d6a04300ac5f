/*
 * Binds the widgets of the reading_fragment_view layout and fills in the fixed state of its
 * headers. findView looks up every widget by id and keeps it in a field, some of them public so
 * other classes can set their text. initView then labels the first five columns of two parallel
 * header rows. It sets the visibility of columns five to eleven in both rows from a new
 * RecruitEntity, and restores the time, year and season controls from SpHelper. initView and
 * setCurrentDefaultData dereference the fields findView assigns, so findView has to run first on
 * the same instance.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderLinearLayout;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.ReadingEntity;
import com.quanodex.entity.RecruitEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.SpHelper;
import com.quanodex.xinghuo.manager.widget.ReportMeasureHeightListView;
import com.quanodex.xinghuo.manager.widget.ReportMeasureWidthListView;
import com.quanodex.xinghuo.manager.widget.ReportScrollView;
import com.quanodex.xinghuo.manager.widget.ReportSyncHorizontalScrollView;

public class ReadingFragmentVu extends ReportBaseVu<ReadingEntity> {


    /**
     * Left and right lists of the report body; the right list and its header sit inside separate
     * horizontal scroll views.
     */
    ReportMeasureWidthListView contentListViewLeft;
    ReportSyncHorizontalScrollView rightTitleHorscrollView;
    ReportSyncHorizontalScrollView rightContentHorscrollView;
    ReportMeasureHeightListView contentListViewRight;
    /**
     * First header row; only items 1 to 5 get text in initView, and items 5 to 11 also get their
     * visibility there.
     */
    public TextView tvItem1,tvItem2,tvItem3,tvItem4,tvItem5,tvItem6,tvItem7,tvItem8,tvItem9;
    TextView tvItem10,tvItem11;
    PercentRelativeLayout contentLayout;
    ProgressActivity progressActivity;
    SwipeRefreshLayout commonSwipeRefresh;

    LinearLayout topLinearLayout;
    ReportScrollView reportScrollView;
    /**
     * Second header row, kept identical to the tvItem row: it gets the same five labels and the
     * same visibility for items 5 to 11.
     */
    TextView scrollTopTvItem1,scrollTopTvItem2,scrollTopTvItem3,scrollTopTvItem4,scrollTopTvItem5,scrollTopTvItem6,scrollTopTvItem7,scrollTopTvItem8,scrollTopTvItem9,scrollTopTvItem10,scrollTopTvItem11;
    ReportSyncHorizontalScrollView ReportSyncHorizontalScrollViewVisibility;
    BorderLinearLayout titleLayoutVisibile;

    public TextView timeLeft;
    public TextView rightYearTv;
    public LinearLayout seasonLlt;

    /**
     * Season filter boxes; each one's checked state is restored independently, so any combination
     * can be on at once.
     */
    public CheckBox summerRdb;
    public CheckBox automRdb;
    public CheckBox winterRdb;
    public CheckBox springRdb;

    /**
     * Each id must exist in the layout returned by getResouceId, or findViewById gives null and
     * later calls on that field throw; an id bound to a different widget type fails at the cast.
     */
    @Override
    protected void findView(View rootView) {
        // The superclass lookup runs before this class's own, so anything it binds exists before
        // these fields are set.
        super.findView(rootView);

        cashflowlable = (TextView) rootView.findViewById(R.id.cashflowlable);
        nums=(TextView)rootView.findViewById(R.id.nums);
        detailsLine = (TextView) rootView.findViewById(R.id.details_line);
        shuangshiTitle = (TextView) rootView.findViewById(R.id.shuangshi_title);
        newSignSSTv = (TextView) rootView.findViewById(R.id.new_sign_ss_tv);
        continuousSSTv = (TextView) rootView.findViewById(R.id.continuous_ss_tv);
        faceTeachTitle = (TextView) rootView.findViewById(R.id.face_teach_title);
        newSignFaceTv = (TextView) rootView.findViewById(R.id.new_sign_face_tv);
        continuousFaceTv = (TextView) rootView.findViewById(R.id.continuous_face_tv);
        rank = (TextView) rootView.findViewById(R.id.rank);
        companyName = (TextView) rootView.findViewById(R.id.companyName);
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

        rightTitleHorscrollView = (ReportSyncHorizontalScrollView)rootView.findViewById(R.id.rightTitleHorscrollView);
        titleLayout = (BorderLinearLayout) rootView.findViewById(R.id.titleLayout);
        contentListViewLeft = (ReportMeasureWidthListView) rootView.findViewById(R.id.contentListViewLeft);
        contentListViewRight = (ReportMeasureHeightListView)rootView.findViewById(R.id.contentListViewRight);
        rightContentHorscrollView = (ReportSyncHorizontalScrollView)rootView.findViewById(R.id.rightContentHorscrollView);
        contentLayout = (PercentRelativeLayout) rootView.findViewById(R.id.contentLayout);
        topLinearLayout = (LinearLayout) rootView.findViewById(R.id.topLinearLayout);
        reportScrollView = (ReportScrollView) rootView.findViewById(R.id.reportScrollView);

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
        ReportSyncHorizontalScrollViewVisibility = (ReportSyncHorizontalScrollView) rootView.findViewById(R.id.ReportSyncHorizontalScrollViewVisibility);
        titleLayoutVisibile = (BorderLinearLayout) rootView.findViewById(R.id.titleLayoutVisibile);
        commonSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.common_swipe_refresh);
        progressActivity = (ProgressActivity) rootView.findViewById(R.id.progressActivity);

        timeLeft = (TextView) rootView.findViewById(R.id.time_left);
        rightYearTv = (TextView) rootView.findViewById(R.id.right_year_tv);
        seasonLlt = (LinearLayout) rootView.findViewById(R.id.season_llt);
        // The ids end in _tv but are cast to CheckBox, so the layout must declare them as CheckBox
        // or a subclass.
        springRdb = (CheckBox) rootView.findViewById(R.id.spring_tv);
        summerRdb = (CheckBox) rootView.findViewById(R.id.summer_tv);
        automRdb = (CheckBox) rootView.findViewById(R.id.autumn_tv);
        winterRdb = (CheckBox) rootView.findViewById(R.id.winter_tv);

    }

    /**
     * Restores the time label, the year label and the four season boxes from values SpHelper reads
     * through the root view's context, so getView() must already return the inflated view.
     */
    private void setCurrentDefaultData() {
        timeLeft.setText(SpHelper.getIns().getLeftTime(getView().getContext()));
        rightYearTv.setText(SpHelper.getIns().getRightYear(getView().getContext()));
        // Each box tests whether the season string contains its name as a substring. For example,
        // a stored string such as "SPRING,WINTER" checks spring and winter and clears the other
        // two, and a string with none of the names clears all four. The string must not be null,
        // because contains would throw.
        springRdb.setChecked(SpHelper.getIns().getSeason(getView().getContext()).contains("SPRING"));
        summerRdb.setChecked(SpHelper.getIns().getSeason(getView().getContext()).contains("SUMMER"));
        automRdb.setChecked(SpHelper.getIns().getSeason(getView().getContext()).contains("AUTUMN"));
        winterRdb.setChecked(SpHelper.getIns().getSeason(getView().getContext()).contains("WINTER"));
    }

    /**
     * Public fields bound in findView so code outside this class can write the report's summary
     * and title text; they hold null until findView has run.
     */
    public TextView cashflowlable;
    public TextView detailsLine;
    public TextView shuangshiTitle;
    public TextView newSignSSTv;
    public TextView continuousSSTv;
    public TextView faceTeachTitle;
    public TextView newSignFaceTv;
    public TextView continuousFaceTv;
    public TextView rank;
    public TextView companyName;
    public TextView nums;

    /**
     * Holds the first header row; it is assigned in findView but not used again in this class.
     */
    BorderLinearLayout titleLayout;


    /**
     * Depends on findView having run, since every line after the super call dereferences fields
     * assigned there.
     */
    @Override
    protected void initView() {
        super.initView();
        // Restored before the header labels; nothing here depends on that order, because the two
        // steps touch disjoint views.
        setCurrentDefaultData();
        tvItem1.setText("长期班科次");
        tvItem2.setText("双师新签科次");
        tvItem3.setText("双师续费科次");
        tvItem4.setText("面授新签科次");
        tvItem5.setText("面授续费科次");
        // A fresh default RecruitEntity is the only source of the column visibilities, so the
        // columns shown depend on that class's defaults rather than on any loaded report data.
        RecruitEntity recruitEntity = new RecruitEntity();

        // Each visibility value goes straight to setVisibility and is then reported to the
        // VdsAgent tracker with the same value, so the tracker sees what the view now shows. Items
        // 1 to 4 keep the visibility the layout gives them.
        int item5Visibility = recruitEntity.getItem5Visibility();
        tvItem5.setVisibility(item5Visibility);
        VdsAgent.onSetViewVisibility(tvItem5, item5Visibility);
        int item6Visibility = recruitEntity.getItem6Visibility();
        tvItem6.setVisibility(item6Visibility);
        VdsAgent.onSetViewVisibility(tvItem6, item6Visibility);
        int item7Visibility = recruitEntity.getItem7Visibility();
        tvItem7.setVisibility(item7Visibility);
        VdsAgent.onSetViewVisibility(tvItem7, item7Visibility);
        int item8Visibility = recruitEntity.getItem8Visibility();
        tvItem8.setVisibility(item8Visibility);
        VdsAgent.onSetViewVisibility(tvItem8, item8Visibility);
        int item9Visibility = recruitEntity.getItem9Visibility();
        tvItem9.setVisibility(item9Visibility);
        VdsAgent.onSetViewVisibility(tvItem9, item9Visibility);
        int item10Visibility = recruitEntity.getItem10Visibility();
        tvItem10.setVisibility(item10Visibility);
        VdsAgent.onSetViewVisibility(tvItem10, item10Visibility);
        int item11Visibility = recruitEntity.getItem11Visibility();
        tvItem11.setVisibility(item11Visibility);
        VdsAgent.onSetViewVisibility(tvItem11, item11Visibility);

        // Repeats the first row's labels so both header rows read the same; changing a label in
        // one place means changing it in the other.
        scrollTopTvItem1.setText("长期班科次");
        scrollTopTvItem2.setText("双师新签科次");
        scrollTopTvItem3.setText("双师续费科次");
        scrollTopTvItem4.setText("面授新签科次");
        scrollTopTvItem5.setText("面授续费科次");

        // The getters are called again on the same entity rather than reusing the earlier values.
        // Both rows match only as long as those getters return the same result on each call.
        int scrollItem5Visibility = recruitEntity.getItem5Visibility();
        scrollTopTvItem5.setVisibility(scrollItem5Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem5, scrollItem5Visibility);
        int scrollItem6Visibility = recruitEntity.getItem6Visibility();
        scrollTopTvItem6.setVisibility(scrollItem6Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem6, scrollItem6Visibility);
        int scrollItem7Visibility = recruitEntity.getItem7Visibility();
        scrollTopTvItem7.setVisibility(scrollItem7Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem7, scrollItem7Visibility);
        int scrollItem8Visibility = recruitEntity.getItem8Visibility();
        scrollTopTvItem8.setVisibility(scrollItem8Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem8, scrollItem8Visibility);
        int scrollItem9Visibility = recruitEntity.getItem9Visibility();
        scrollTopTvItem9.setVisibility(scrollItem9Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem9, scrollItem9Visibility);
        int scrollItem10Visibility = recruitEntity.getItem10Visibility();
        scrollTopTvItem10.setVisibility(scrollItem10Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem10, scrollItem10Visibility);
        int scrollItem11Visibility = recruitEntity.getItem11Visibility();
        scrollTopTvItem11.setVisibility(scrollItem11Visibility);
        VdsAgent.onSetViewVisibility(scrollTopTvItem11, scrollItem11Visibility);
    }

    /**
     * Supplies the layout whose ids findView resolves; the spelling getResouceId is the name the
     * superclass overrides, so it cannot be renamed here alone.
     */
    @Override
    public int getResouceId() {
        return R.layout.reading_fragment_view;
    }
}
