/*
 * Shows the total performance report. It asks the server for per-unit totals and lists the rows in
 * two adapters side by side. It then sums the rows into cash-flow, turnover, new-student, contract
 * and resource figures. Loading starts from ReportBaseFragment's load data, triggered by the
 * view-pager page index or by swipe-to-refresh. Results come back through onChildNext or
 * onChildEmptyData, and clearData resets the screen to placeholders. The style string picks the
 * name-column header.
 */
package com.quanodex.xinghuo.manager.frg.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.AllTotalEntity;
import com.quanodex.entity.CommListResponse;
import com.quanodex.entity.entityhelper.ReportIncomeHelper;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.vu.report.AllReportFragmentVu;

import java.math.BigDecimal;

import calsadex.app.utils.MyLog;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.vu.IProgressListener;

import rx.Observable;

/**
 * 总业绩报表Fragment
 */
public class AllReportFragment extends ReportBaseFragment<AllReportFragmentVu, AllTotalEntity> {
    public AllReportFragment(String parent_role_id, String mSchoolId, int vpindex, String pstartDate, String pendDate) {
        super(parent_role_id, mSchoolId, vpindex, pstartDate,pendDate);
    }

    public AllReportFragment(String parent_role_id, String mSchoolId, int vpindex) {
        super(parent_role_id, mSchoolId, vpindex);
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-instantiate them.
     */
    public AllReportFragment() {
    }

    @Override
    public Observable<CommListResponse<AllTotalEntity>> callServer() {

        // Uses startDate, endDate, style and blCampusId held by the base class, so these must be
        // set before loading.
        return ManagerApi.getIns().getAllTotalForMobile(startDate, endDate, style, blCampusId);
    }

    @Override
    public IProgressListener getProgressListener() {
        return vu.getProgressListener();
    }

    @Override
    public void onChildNext(CommListResponse<AllTotalEntity> allTotalEntityCommListResponse) {
        // Both adapters get the same rows and the same "ToTAL" type, so the two halves of the
        // table stay aligned row for row.
        vu.reportLeftAdapter.clear();
        vu.reportRightAdapter.clear();
        vu.reportLeftAdapter.setType("ToTAL");
        vu.reportRightAdapter.setType("ToTAL");
        vu.reportLeftAdapter.addAll(allTotalEntityCommListResponse.getRows());
        vu.reportRightAdapter.addAll(allTotalEntityCommListResponse.getRows());
        vu.reportLeftAdapter.notifyDataSetChanged();
        vu.reportRightAdapter.notifyDataSetChanged();
        MyLog.i("tag",allTotalEntityCommListResponse.getRows().size()+"");
        /**
         * 现金流
         */
        BigDecimal total = new BigDecimal("0.0");
        /**
         * 流水
         */
        BigDecimal realincome = new BigDecimal("0.0");
        /**
         * 新增学员
         */
        BigDecimal new_students = new BigDecimal("0");
        /**
         * 新签
         */
        BigDecimal sign = new BigDecimal("0");
        /**
         * 资源
         */
        BigDecimal resource = new BigDecimal("0");
        /**
         * 目标
         */
        BigDecimal target = new BigDecimal("0.0");

        /**
         * 线下现金流
         */
        BigDecimal underlineCash = new BigDecimal("0.0");
        /**
         * 线上现金流
         */
        BigDecimal onlineExchange = new BigDecimal("0.0");
        // BigDecimal.add throws NullPointerException on null, so every row must carry non-null
        // values for all eight fields.
        for (AllTotalEntity qqentity : allTotalEntityCommListResponse.getRows()) {
            total = total.add(qqentity.getPaidTotalAmount()); //现金流
            realincome = realincome.add(qqentity.getRealIncome());//流水
            new_students = new_students.add(qqentity.getNewStudent());//新增学员
            sign = sign.add(qqentity.getContracts());//新签
            resource = resource.add(qqentity.getCusCount());//资源数量
            target = target.add(qqentity.getTarget_value());//目标
            underlineCash = underlineCash.add(qqentity.getLineAmount());
            onlineExchange = onlineExchange.add(qqentity.getOnlineAmount());
        }

        // 当目标不为0时表示有目标需要加上目标完成率的数值
        if(target.compareTo(new BigDecimal("0.0"))!=0) {
            // Rate = total × 100 / target, rounded half-up to two decimals. For example, total
            // 1500 and target 2000 give 150000 / 2000 = 75.00, shown as "现金流(完成率:75.00%)". The
            // check above avoids division by zero. With a zero target the label keeps whatever
            // text it already has.
            SpannableString spanableInfo = new SpannableString("现金流(完成率:"+ total.multiply(new BigDecimal(100)).divide(target, 2,BigDecimal.ROUND_HALF_UP).toString() + "%)");
            Object span;
            int start = spanableInfo.length();

            span = new ForegroundColorSpan(this.getContext().getResources().getColor(R.color.cash_color));
            // Index 3 is just past the three-character "现金流", so colour, size and monospace apply
            // only to the bracketed rate.
            spanableInfo.setSpan(span, 3, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span = new RelativeSizeSpan(0.7f);
            spanableInfo.setSpan(span, 3, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span = new TypefaceSpan("monospace");
            spanableInfo.setSpan(span, 3, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vu.cashflowlable.setText(spanableInfo);
        }
        SpannableString spanStr = new SpannableString(total.toString() + "元");
        // Index of the trailing "元" character, handed to ReportIncomeHelper.setSpan with factor
        // 3.0f.
        int i=spanStr.length()-1;
        vu.details_line.setText("线下"+underlineCash.toString()+"/"+"线上"+onlineExchange.toString());
        ReportIncomeHelper.setSpan(spanStr, i, 3.0f);
        vu.nums.setText(spanStr);
        // Replaced on each successful load. Tapping the cash figure opens the cash-flow line chart
        // for the current start date.
        vu.nums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = EmptyActivity.newIntent(getContext(), CashFlowLineChartFragment.class);
                intent.putExtra("EXTRA_KEY_INTENT_START_DATE", startDate);
                startActivity(intent);
            }
        });

        /**
         * 流水
         * */
        SpannableString income = new SpannableString(realincome.toString());
        // The other four figures pass their full length with factor 1.1f, unlike the cash figure.
        ReportIncomeHelper.setSpan(income, income.length(), 1.1f);
        vu.turnoverValue.setText(income);
        /**
         * 新增学员
         * */
        SpannableString students = new SpannableString(new_students.toString());
        ReportIncomeHelper.setSpan(students, students.length(), 1.1f);
        vu.studentValue.setText(students);
        /**
         * 新签
         * */
        SpannableString ssign = new SpannableString(sign.toString());
        ReportIncomeHelper.setSpan(ssign, ssign.length(), 1.1f);
        vu.contractValue.setText(ssign);
        /**
         * 资源数量
         * */
        SpannableString sresource = new SpannableString(resource.toString());
        ReportIncomeHelper.setSpan(sresource, sresource.length(), 1.1f);
        vu.resourceValue.setText(sresource);
        // Ends the refresh indicator started by the swipe listener once data is shown.
        vu.mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onChildEmptyData() {
        vu.mSwipeRefreshLayout.setRefreshing(false);
        // Shows dashes in the offline/online split. The other figures keep their current text.
        vu.details_line.setText("线下--/"+"线上--");
    }

    @Override
    public void onParamChanged(ReportIncomeHelper.DateRequestParam dateRequestParam) {
        super.onParamChanged(dateRequestParam);
        // After the base class handles the new date parameter, the header is redrawn from
        // selectDateTip, startDate and endDate.
        vu.updateItem(selectDateTip, startDate, endDate);
    }

    @Override
    void clearData() {
        vu.reportLeftAdapter.clear();
        vu.reportRightAdapter.clear();
        vu.reportLeftAdapter.notifyDataSetChanged();
        vu.reportRightAdapter.notifyDataSetChanged();
        vu.nums.setText("暂无");
        vu.turnoverValue.setText("暂无");
        vu.studentValue.setText("暂无");
        vu.contractValue.setText("暂无");
        vu.resourceValue.setText("暂无");
        // Resets the label to plain "现金流", removing any completion-rate suffix from an earlier
        // load.
        vu.cashflowlable.setText("现金流");
    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        vu.setStyle(style);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.rank.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        vu.companyName.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        // "GROUNP" gives the branch-company header and "BRENCH" the campus header; any other value
        // gives the personal-name header. style must be non-null here.
        vu.companyName.setText(style.equals("GROUNP") ? "分公司名称" : style.equals("BRENCH") ? "校区名称" : "个人姓名");

        vu.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                vu.mSwipeRefreshLayout.setRefreshing(true);
                getLoadData().reloadData();
            }
        });
    }

    @Override
    protected Class<AllReportFragmentVu> getVuClass() {
        return AllReportFragmentVu.class;
    }

    @Override
    public void onVpIndex(int i) {
        // The first call loads whatever the index and then clears isFirstFlag. After that, a load
        // happens only when this fragment's own page is selected and isNeedUpdate() agrees.
        if (isFirstFlag) {
            getLoadData().reloadData();
            isFirstFlag = false;
            vu.updateItem(selectDateTip, startDate, endDate);
        } else if (i == vpindex && isNeedUpdate()) {
            getLoadData().reloadData();
        }
    }
}
