/*
 * Shows the recruitment report page. It requests recruit analysis rows for the current date range,
 * style and campus, fills two paired adapters with the same rows, and sums four per-row amounts
 * into summary labels and a grand total. The base class drives loading. Its observer hands
 * non-empty responses to onChildNext and empty ones to onChildEmptyData. onVpIndex,
 * pull-to-refresh and date changes decide when a request is issued, and a date change first clears
 * the views through clearData and marks the page stale.
 */
package com.quanodex.xinghuo.manager.frg.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CommListResponse;
import com.quanodex.entity.RecruitEntity;
import com.quanodex.entity.entityhelper.ReportIncomeHelper;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.vu.report.RecruitFragmentVu;

import java.math.BigDecimal;

import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.vu.IProgressListener;

import rx.Observable;

/**
 * 招生情况
 */
public class RecruitFragment extends ReportBaseFragment<RecruitFragmentVu, RecruitEntity> {

    /**
     * Keeps the given range instead of the current-month default that the two-argument base
     * constructor sets.
     */
    public RecruitFragment(String style, String blCampusId, int vpindex, String startDate, String endDate) {
        super(style, blCampusId, vpindex, startDate, endDate);
    }

    /**
     * Uses the current month as the date range; the page index decides, in the base
     * onActivityCreated, whether data loads at once.
     */
    public RecruitFragment(String style, String blCampusId, int vpindex) {
        super(style, blCampusId, vpindex);
    }

    /**
     * Falls back to style "GROUNP", an empty campus id, page index 0 and the current month.
     */
    public RecruitFragment() {
        super();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The base call runs first, so clearData has already put placeholders in place, and pages
        // 1 to 4 have already started a request before the header is styled.
        super.onActivityCreated(savedInstanceState);
        vu.rank.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        vu.companyName.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        // The header label depends on style: "GROUNP" and "BRENCH" get their own labels, and any
        // other value gets the personal-name label; a null style would throw here.
        vu.companyName.setText(style.equals("GROUNP") ? "分公司名称" : style.equals("BRENCH") ? "校区名称" : "个人姓名");
        vu.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // reloadData does not call showLoading itself as loadData does, so this spinner
                // marks the refresh; onChildNext and onChildEmptyData turn it off.
                vu.mSwipeRefreshLayout.setRefreshing(true);
                getLoadData().reloadData();
            }
        });
    }

    @Override
    public Observable<CommListResponse<RecruitEntity>> callServer() {
        // getDateType derives the granularity from the stored dates, so requests made after
        // onParamChanged use the new range.
        return ManagerApi.getIns().getRecruitAnalyze(getDateType(), startDate, endDate, style, blCampusId);
    }

    @Override
    public IProgressListener getProgressListener() {
        return vu.getProgressListener();
    }

    @Override
    public void onParamChanged(ReportIncomeHelper.DateRequestParam param) {
        super.onParamChanged(param);
        // Runs after the base call so the item shows the new dates; it is also called when the
        // dates did not change and the base left them alone.
        vu.updateItem(param.getSelectDateStyle(), startDate, endDate);
    }

    /**
     * Picks the request granularity from the distance DateUtil.getMargin reports between endDate
     * and startDate: a margin of 6 gives "WEEK", 0 gives "DAY", and any other margin, or a missing
     * date, gives "MONTH".
     */
    private String getDateType() {
        String dateType = "MONTH";
        if (startDate != null && endDate != null) {
            int margin = DateUtil.getMargin(endDate, startDate);
            if (margin == 6) {
                dateType = "WEEK";
            } else if (margin == 0) {
                dateType = "DAY";
            }
        }
        return dateType;
    }

    @Override
    public void onChildNext(CommListResponse<RecruitEntity> response) {
        // Both adapters are cleared and refilled with the same rows, so the left column and the
        // right columns stay row-aligned.
        vu.reportLeftAdapter.clear();
        vu.reportRightAdapter.clear();
        vu.reportLeftAdapter.setType("RECRUIT");
        vu.reportRightAdapter.setType("RECRUIT");
        vu.reportLeftAdapter.addAll(response.getRows());
        vu.reportRightAdapter.addAll(response.getRows());
        vu.reportLeftAdapter.notifyDataSetChanged();
        vu.reportRightAdapter.notifyDataSetChanged();

        BigDecimal cache_2_1005_Base_RecruitSingularNum = new BigDecimal("0.0");
        cache_2_1005_Base_RecruitSingularNum.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal cache_2_1005_Base_Face2FaceRecruitSingularNum = new BigDecimal("0.0");
        cache_2_1005_Base_Face2FaceRecruitSingularNum.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal cache_2_1005_Base_MiniClassRecruitSingularNum = new BigDecimal("0.0");
        cache_2_1005_Base_MiniClassRecruitSingularNum.setScale(2, BigDecimal.ROUND_HALF_UP);

        //新增续费科目数
        BigDecimal cache_2_1005_NewSingularNum = new BigDecimal("0.0");         //双师新增科目
        cache_2_1005_NewSingularNum.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal cache_2_1005_ProcessSingularNum = new BigDecimal("0.0");     //双师续费科目
        cache_2_1005_ProcessSingularNum.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal cache_2_1005_Face2FaceNewSingularNum = new BigDecimal("0.0");//面授新增科目
        cache_2_1005_Face2FaceNewSingularNum.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal cache_2_1005_Face2FaceProcessSingularNum = new BigDecimal("0.0");//面授续费科目
        cache_2_1005_Face2FaceProcessSingularNum.setScale(2, BigDecimal.ROUND_HALF_UP);

        // Sums the four per-row amounts: TwoTeacher new and renewal, MiniClass new and renewal.
        // Each getter must return a non-null value, or add throws. BigDecimal.add keeps the larger
        // scale, so starting from "0.0", rows of 1.5 and 2 give "3.5", and a single row of 3 gives
        // "3.0".
        for (final RecruitEntity recruitEntity : response.getRows()) {
            recruitEntity.getTwoTeacherNewAmountRate().setScale(2, BigDecimal.ROUND_HALF_UP);
            cache_2_1005_NewSingularNum = cache_2_1005_NewSingularNum.add(recruitEntity.getTwoTeacherNewAmountRate());         //双师新增科目
            recruitEntity.getTwoTeacherReAmountRate().setScale(2, BigDecimal.ROUND_HALF_UP);
            cache_2_1005_ProcessSingularNum = cache_2_1005_ProcessSingularNum.add(recruitEntity.getTwoTeacherReAmountRate());     //双师续费科目
            recruitEntity.getMiniClassNewAmountRate().setScale(2, BigDecimal.ROUND_HALF_UP);
            cache_2_1005_Face2FaceNewSingularNum = cache_2_1005_Face2FaceNewSingularNum.add(recruitEntity.getMiniClassNewAmountRate());//面授新增科目
            recruitEntity.getMiniClassReAmountRate().setScale(2, BigDecimal.ROUND_HALF_UP);
            cache_2_1005_Face2FaceProcessSingularNum = cache_2_1005_Face2FaceProcessSingularNum.add(recruitEntity.getMiniClassReAmountRate());//面授续课科目
        }

        // Each label shows the sum's toString, so with the rows above the two-teacher new label
        // reads "3.5".
        vu.newSignSSTv.setText(cache_2_1005_NewSingularNum.toString());
        vu.continuousSSTv.setText(cache_2_1005_ProcessSingularNum.toString());
        vu.newSignFaceTv.setText(cache_2_1005_Face2FaceNewSingularNum.toString());
        vu.continuousFaceTv.setText(cache_2_1005_Face2FaceProcessSingularNum.toString());
        // A new listener is set on every response. It reads style, blCampusId and startDate when
        // clicked, so the chart opens with the values current at that moment, plus the "recruit"
        // marker.
        vu.nums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = EmptyActivity.newIntent(getContext(), CashFlowLineChartFragment.class);
                intent.putExtra("EXTRA_KEY_STYLE", style);
                intent.putExtra("EXTRA_KEY_RE_CRASH", "recruit");
                intent.putExtra("EXTRA_KEY_BLCAMPUSID", blCampusId);
                intent.putExtra("EXTRA_KEY_INTENT_START_DATE", startDate);
                startActivity(intent);
            }
        });
        //科目合计
        BigDecimal cache_newAllNum = cache_2_1005_Base_Face2FaceRecruitSingularNum.add(cache_2_1005_NewSingularNum).add(cache_2_1005_ProcessSingularNum);
        BigDecimal cache_allFaceNum = cache_2_1005_Base_MiniClassRecruitSingularNum.add(cache_2_1005_Face2FaceNewSingularNum).add(cache_2_1005_Face2FaceProcessSingularNum);
        BigDecimal cache_allNumSum = cache_2_1005_Base_RecruitSingularNum.add(cache_newAllNum).add(cache_allFaceNum);
        SpannableString str = new SpannableString(cache_allNumSum.toString() + "科次");
        // The span starts at the two-character unit suffix appended above.
        ReportIncomeHelper.setSpan(str, str.length() - 2, 3);
        vu.nums.setText(str);
        vu.detailsLine.setText("双师" + cache_newAllNum.toString() + "/面授" + cache_allFaceNum.toString());
        // Ends the pull-to-refresh indicator started in onRefresh.
        vu.mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    void clearData() {
        // Called by the base on every real date change and in onActivityCreated. It resets the
        // lists and labels but leaves detailsLine as it was.
        vu.reportLeftAdapter.clear();
        vu.reportRightAdapter.clear();
        vu.reportLeftAdapter.notifyDataSetChanged();
        vu.reportRightAdapter.notifyDataSetChanged();
        vu.nums.setText("暂无");
        vu.newSignSSTv.setText("暂无");
        vu.continuousSSTv.setText("暂无");
        vu.newSignFaceTv.setText("暂无");
        vu.continuousFaceTv.setText("暂无");
        vu.cashflowlable.setText("长期班科次");
    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        vu.setStyle(style);
    }

    @Override
    public void onChildEmptyData() {
        // 暂无数据的时候的调用
        vu.mSwipeRefreshLayout.setRefreshing(false);
        // The base shows its empty view right after this; the summary labels keep whatever
        // clearData or an earlier response put there.
        vu.detailsLine.setText("双师--/面授--");
    }

    @Override
    public void onVpIndex(int pos) {
        // The first call loads whichever page is selected. After that, only the page whose index
        // matches reloads, and only if the dates changed since the last completed or failed
        // request.
        if (isFirstFlag) {
            getLoadData().loadData();
            isFirstFlag = false;
            // selectDateTip still holds its initial value unless onParamChanged stored a new style
            // first.
            vu.updateItem(selectDateTip, startDate, endDate);
        } else if (pos == vpindex) {
            // 如果当前的位置就是这个，且时间发生了变化，那么就重新加载数据
            if (isNeedUpdate())
                getLoadData().loadData();
        }
    }

    @Override
    public void updateCurrentVpIndexOnDateChanged(int currentVpIndex) {
        super.updateCurrentVpIndexOnDateChanged(currentVpIndex);
        // Adds a reload when page 0 is current, whatever this fragment's own vpindex is; the base
        // call already reloads when vpindex equals the current index.
        if (currentVpIndex == 0) {
            if (isNeedUpdate())
                getLoadData().reloadData();
        }
    }

    @Override
    protected Class<RecruitFragmentVu> getVuClass() {
        // Tells the base which view class to build.
        return RecruitFragmentVu.class;
    }
}
