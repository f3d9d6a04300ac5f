/*
 * Loads per-row customer counts for a date range, campus and report style, lists the rows in two
 * adapters, and shows eleven category totals summed over all rows. callServer builds the request
 * from the current startDate, endDate, style and blCampusId. onChildNext replaces both adapters'
 * contents and rewrites every total view, while clearData puts the placeholder text back. Reloads
 * are requested through getLoadData().reloadData() from the swipe listener and from onVpIndex.
 * onChildNext and onChildEmptyData both end the swipe spinner.
 */
package com.quanodex.xinghuo.manager.frg.report;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanodex.entity.CommListResponse;
import com.quanodex.entity.CustomerTotalEntity;
import com.quanodex.entity.entityhelper.ReportIncomeHelper;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.vu.report.MarketFragmentVu;

import calsadex.app.utils.MyLog;
import calsadex.mvp.vu.IProgressListener;

import rx.Observable;

/**
 * 咨询数报表
 */
public class MarketFragment extends ReportBaseFragment<MarketFragmentVu, CustomerTotalEntity> {

    /**
     * Passes an explicit date range to the base, for callers that open the report on a chosen
     * period.
     */
    public MarketFragment(String style, String blCampusId, int itemIndex, String startDate, String endDate) {
        super(style, blCampusId, itemIndex, startDate, endDate);
    }

    /**
     * Variant without dates; the base decides the date range.
     */
    public MarketFragment(String style, String blCampusId, int itemIndex) {
        super(style, blCampusId, itemIndex);
    }

    @Override
    public Observable<CommListResponse<CustomerTotalEntity>> callServer() {
        // Reads the inherited fields when the call is made, so the request uses whatever dates,
        // style and campus are current when a load starts.
        return ManagerApi.getIns().getCustomerTotalByCusType(startDate, endDate, style, blCampusId);
    }

    @Override
    public IProgressListener getProgressListener() {
        return vu.getProgressListener();
    }

    @Override
    public void onChildNext(CommListResponse<CustomerTotalEntity> financeAnalyzeEntityCommListResponse) {
        // Clearing first makes a reload replace the rows instead of appending to the previous
        // result.
        vu.reportLeftAdapter.clear();
        vu.reportRightAdapter.clear();
        vu.reportLeftAdapter.setType("MARKET");
        vu.reportRightAdapter.setType("MARKET");
        // Both adapters get the same row list, so their row count and order stay aligned.
        vu.reportLeftAdapter.addAll(financeAnalyzeEntityCommListResponse.getRows());
        vu.reportRightAdapter.addAll(financeAnalyzeEntityCommListResponse.getRows());
        vu.reportLeftAdapter.notifyDataSetChanged();
        vu.reportRightAdapter.notifyDataSetChanged();
        MyLog.i("tag", financeAnalyzeEntityCommListResponse.getRows().size() + "");
        // Every total starts at zero, so an empty row list shows "0" in each field rather than the
        // placeholder that clearData writes.
        int visitTotal = 0;//现场面询
        int studentsTotal = 0;//面询-在读生
        int othersTotal = 0;//面询-其他
        int strangeCallTotal = 0;//来电-陌生电话
        int introduceTotal = 0;//来电-转介绍
        int internetCallingTotal = 0;//来电-网络来电
        int customersTotal = 0;//地推
        int outCallingTotal = 0; //外呼
        int telConsultationTotal = 0;//电话咨询
        int groundCallingTotal = 0; //地推外呼
        int internetTotal = 0; //网络
        // Sums each category over all rows; for example, two rows with visit 3 and 5 give
        // visitTotal 8.
        for (CustomerTotalEntity item : financeAnalyzeEntityCommListResponse.getRows()) {
            visitTotal += item.getVisit();
            studentsTotal += item.getStudents();
            othersTotal += item.getOthers();
            strangeCallTotal += item.getStrangeCall();
            introduceTotal += item.getIntroduce();
            internetCallingTotal += item.getInternetCalling();
            customersTotal += item.getCustomers();
            outCallingTotal += item.getOutCalling();
            telConsultationTotal += item.getTelConsultation();
            groundCallingTotal += item.getGroundCalling();
            internetTotal += item.getInternet();
        }

        // Each of the eleven blocks turns one total into text and styles the whole string; for 123
        // the length is 3, so every span covers 0 to 3. The blocks write to different views, so
        // their order does not matter.
        SpannableString ssb1 = new SpannableString(studentsTotal + "");
        int leng1 = (studentsTotal + "").length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking on the style.
        ssb1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 0, leng1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        ssb1.setSpan(new TypefaceSpan("monospace"), 0, leng1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A relative size of 1.0 leaves the text at the view's own size.
        ssb1.setSpan(new RelativeSizeSpan(1.0f), 0, leng1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.studentsValue.setText(ssb1);

        SpannableString ssb2 = new SpannableString(internetTotal + "");
        int leng2 = (internetTotal + "").length();
        ssb2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 0, leng2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        ssb2.setSpan(new TypefaceSpan("monospace"), 0, leng2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb2.setSpan(new RelativeSizeSpan(1.0f), 0, leng2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.internetValue.setText(ssb2);

        SpannableString ssb3 = new SpannableString(groundCallingTotal + "");
        int leng3 = (groundCallingTotal + "").length();
        ssb3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 0, leng3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        ssb3.setSpan(new TypefaceSpan("monospace"), 0, leng3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb3.setSpan(new RelativeSizeSpan(1.0f), 0, leng3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.groundCallingValue.setText(ssb3);

        SpannableString ssb4 = new SpannableString(telConsultationTotal + "");
        int leng4 = (telConsultationTotal + "").length();
        ssb4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 0, leng4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        ssb4.setSpan(new TypefaceSpan("monospace"), 0, leng4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb4.setSpan(new RelativeSizeSpan(1.0f), 0, leng4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.telConsultationValue.setText(ssb4);

        SpannableString ssb5 = new SpannableString(outCallingTotal + "");
        int leng5 = (outCallingTotal + "").length();
        ssb5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 0, leng5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        ssb5.setSpan(new TypefaceSpan("monospace"), 0, leng5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb5.setSpan(new RelativeSizeSpan(1.0f), 0, leng5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.outCallingValue.setText(ssb5);

        SpannableString ssb6 = new SpannableString(customersTotal + "");
        int leng6 = (customersTotal + "").length();
        ssb6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 0, leng6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        ssb6.setSpan(new TypefaceSpan("monospace"), 0, leng6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb6.setSpan(new RelativeSizeSpan(1.0f), 0, leng6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.customersValue.setText(ssb6);

        SpannableString ssb7 = new SpannableString(visitTotal + "");
        int leng7 = (visitTotal + "").length();
        ssb7.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 0, leng7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        ssb7.setSpan(new TypefaceSpan("monospace"), 0, leng7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb7.setSpan(new RelativeSizeSpan(1.0f), 0, leng7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.visitValue.setText(ssb7);

        SpannableString ssb8 = new SpannableString(othersTotal + "");
        int leng8 = (othersTotal + "").length();
        ssb8.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 0, leng8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        ssb8.setSpan(new TypefaceSpan("monospace"), 0, leng8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb8.setSpan(new RelativeSizeSpan(1.0f), 0, leng8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.othersValue.setText(ssb8);

        SpannableString ssb9 = new SpannableString(strangeCallTotal + "");
        int leng9 = (strangeCallTotal + "").length();
        ssb9.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 0, leng9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        ssb9.setSpan(new TypefaceSpan("monospace"), 0, leng9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb9.setSpan(new RelativeSizeSpan(1.0f), 0, leng9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.strangeCallValue.setText(ssb9);

        SpannableString ssb10 = new SpannableString(introduceTotal + "");
        int leng10 = (introduceTotal + "").length();
        ssb10.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 0, leng10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        ssb10.setSpan(new TypefaceSpan("monospace"), 0, leng10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb10.setSpan(new RelativeSizeSpan(1.0f), 0, leng10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.introduceValue.setText(ssb10);

        SpannableString ssb11 = new SpannableString(internetCallingTotal + "");
        int leng11 = (internetCallingTotal + "").length();
        ssb11.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 0, leng11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体颜色
        ssb11.setSpan(new TypefaceSpan("monospace"), 0, leng11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb11.setSpan(new RelativeSizeSpan(1.0f), 0, leng11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.internetCallingValue.setText(ssb11);

        // Stops the spinner only after every view has been updated.
        vu.mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onChildEmptyData() {
        // Only the spinner is stopped, so the rows and totals from the previous load stay on
        // screen.
        vu.mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Gives the header cells the tab background colour.
        vu.rank.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        vu.companyName.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        // Picks the header label from style: "GROUNP" gives a branch company name header, "BRENCH"
        // a campus name header, anything else a personal name header. style must be non-null here.
        vu.companyName.setText(style.equals("GROUNP") ? "分公司名称" : style.equals("BRENCH") ? "校区名称" : "个人姓名");

        vu.mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Shows the spinner explicitly before reloading; onChildNext or
                        // onChildEmptyData turns it off again.
                        vu.mSwipeRefreshLayout.setRefreshing(true);
                        getLoadData().reloadData();
                    }
                }
        );

    }

    @Override
    public void onParamChanged(ReportIncomeHelper.DateRequestParam param) {
        // super runs first, so any values the base changes are the ones passed to the vu.
        super.onParamChanged(param);
        vu.updateItem(selectDateTip, startDate, endDate);
    }

    @Override
    void clearData() {
        vu.reportLeftAdapter.clear();
        vu.reportRightAdapter.clear();
        vu.reportLeftAdapter.notifyDataSetChanged();
        vu.reportRightAdapter.notifyDataSetChanged();
        vu.studentsValue.setText("暂无");
        vu.internetValue.setText("暂无");
        vu.groundCallingValue.setText("暂无");
        vu.telConsultationValue.setText("暂无");
        vu.outCallingValue.setText("暂无");
        vu.customersValue.setText("暂无");
        vu.visitValue.setText("暂无");
        vu.othersValue.setText("暂无");
        vu.strangeCallValue.setText("暂无");
        vu.introduceValue.setText("暂无");
        vu.internetCallingValue.setText("暂无");
    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        // Runs after the base setup so the vu can adapt its layout to the report style.
        vu.setStyle(style);
    }

    @Override
    protected Class<MarketFragmentVu> getVuClass() {
        // Tells the base which vu type to create for this fragment.
        return MarketFragmentVu.class;
    }

    /**
     * Android re-creates fragments through a public no-argument constructor.
     */
    public MarketFragment() {
    }

    @Override
    public void onVpIndex(int currentIndex) {
        if (isFirstFlag) {
            getLoadData().reloadData();
            isFirstFlag = false;
        } else {
            if (currentIndex == vpindex) {
                if (isNeedUpdate()) {
                    getLoadData().reloadData();
                }
            }
        }
    }
}
