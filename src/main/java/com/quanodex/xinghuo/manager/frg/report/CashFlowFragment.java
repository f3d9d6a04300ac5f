/*
 * Shows a cash-flow report page: it asks the server for finance analysis rows for the current date
 * range, style and campus, and receives them in onChildNext. That method fills the left and right
 * list adapters with the same rows and sums seven amount fields across them. It then shows the
 * total, a completion rate against the summed target, the offline/online split and three breakdown
 * values. onActivityCreated wires column-header clicks to descending sorts and a swipe refresh to
 * a reload. onVpIndex and updateCurrentVpIndexOnDateChanged decide when a pager page change or a
 * date change triggers a load.
 */
package com.quanodex.xinghuo.manager.frg.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CommListResponse;
import com.quanodex.entity.FinanceAnalyzeEntity;
import com.quanodex.entity.entityhelper.ReportIncomeHelper;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.vu.report.CashFlowFragmentVu;

import java.math.BigDecimal;
import java.util.Comparator;

import calsadex.app.utils.MyLog;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.vu.IProgressListener;

import rx.Observable;

public class CashFlowFragment extends ReportBaseFragment<CashFlowFragmentVu, FinanceAnalyzeEntity> {


    /**
     * Passes style, campus id, pager index and an explicit start and end date to the base report
     * fragment.
     */
    public CashFlowFragment(String style, String blCampusId, int vpointer, String pstartDate, String pendDate) {
        super(style, blCampusId, vpointer, pstartDate, pendDate);
    }

    /**
     * Same as above without a date range, leaving the dates to the base class.
     */
    public CashFlowFragment(String style, String blCampusId, int vpointer) {
        super(style, blCampusId, vpointer);
    }

    public CashFlowFragment() {
    }

    @Override
    public Observable<CommListResponse<FinanceAnalyzeEntity>> callServer() {
        // Uses the startDate, endDate, style and blCampusId fields, so whatever the base class
        // holds when this runs decides the query.
        return ManagerApi.getIns().getFinanceAnalyze(startDate, endDate, style, blCampusId);
    }

    @Override
    public IProgressListener getProgressListener() {
        // Hands the view's progress listener to the loader so request progress is shown by the
        // view.
        return vu.getProgressListener();
    }

    @Override
    public void onChildNext(CommListResponse<FinanceAnalyzeEntity> entityCommListResponse) {

        // Clearing before addAll makes a reload replace the rows instead of appending to the
        // previous result.
        vu.reportLeftAdapter.clear();
        vu.reportRightAdapter.clear();
        // Both adapters get the same "CRASH" type and the same rows, so the left and right lists
        // describe the same entities.
        vu.reportLeftAdapter.setType("CRASH");
        vu.reportRightAdapter.setType("CRASH");
        vu.reportLeftAdapter.addAll(entityCommListResponse.getRows());
        vu.reportRightAdapter.addAll(entityCommListResponse.getRows());
        vu.reportLeftAdapter.notifyDataSetChanged();
        vu.reportRightAdapter.notifyDataSetChanged();


        MyLog.i("tag", entityCommListResponse.getRows().size() + "");
        // Accumulators start at zero, so an empty row list leaves every sum at 0.0 and the labels
        // show "0.0".
        BigDecimal total = new BigDecimal("0.0");
        total.setScale(2, BigDecimal.ROUND_HALF_UP);

        BigDecimal countPaidCashAmount_return_sum = new BigDecimal("0.0");
        countPaidCashAmount_return_sum.setScale(2, BigDecimal.ROUND_HALF_UP);

        BigDecimal countPaidCashAmount_new = new BigDecimal("0.0");
        countPaidCashAmount_new.setScale(2, BigDecimal.ROUND_HALF_UP);

        BigDecimal countPaidCashAmount_re = new BigDecimal("0.0");
        countPaidCashAmount_re.setScale(2, BigDecimal.ROUND_HALF_UP);

        BigDecimal target_value = new BigDecimal("0.0");
        target_value.setScale(2, BigDecimal.ROUND_HALF_UP);


        // online sums getLineAmount and is shown after "线下" (offline); onLine below sums
        // getOnlineAmount and is shown after "线上" (online).
        BigDecimal online = new BigDecimal("0.0");
        online.setScale(2, BigDecimal.ROUND_HALF_UP);


        BigDecimal onLine = new BigDecimal("0.0");
        onLine.setScale(2, BigDecimal.ROUND_HALF_UP);
        // One pass over the rows adds each row's seven amounts into the matching running sum; add
        // returns a new BigDecimal, hence the reassignment.
        for (FinanceAnalyzeEntity financeAnalyzeEntity : entityCommListResponse.getRows()) {
            financeAnalyzeEntity.getCountPaidTotalAmount().setScale(2, BigDecimal.ROUND_HALF_UP);
            total = total.add(financeAnalyzeEntity.getCountPaidTotalAmount());

            financeAnalyzeEntity.getReturn_fee().setScale(2, BigDecimal.ROUND_HALF_UP);
            countPaidCashAmount_return_sum = countPaidCashAmount_return_sum.add(financeAnalyzeEntity.getReturn_fee());

            financeAnalyzeEntity.getCountPaidCashAmount_new().setScale(2, BigDecimal.ROUND_HALF_UP);
            countPaidCashAmount_new = countPaidCashAmount_new.add(financeAnalyzeEntity.getCountPaidCashAmount_new());

            financeAnalyzeEntity.getCountPaidCashAmount_re().setScale(2, BigDecimal.ROUND_HALF_UP);
            countPaidCashAmount_re = countPaidCashAmount_re.add(financeAnalyzeEntity.getCountPaidCashAmount_re());

            financeAnalyzeEntity.getTarget_value().setScale(2, BigDecimal.ROUND_HALF_UP);
            target_value = target_value.add(financeAnalyzeEntity.getTarget_value());

            financeAnalyzeEntity.getLineAmount().setScale(2, BigDecimal.ROUND_HALF_UP);
            online = online.add(financeAnalyzeEntity.getLineAmount());

            financeAnalyzeEntity.getOnlineAmount().setScale(2, BigDecimal.ROUND_HALF_UP);
            onLine = onLine.add(financeAnalyzeEntity.getOnlineAmount());
        }

        // The rate is only built when the summed target is non-zero, which keeps divide from
        // throwing ArithmeticException; otherwise the label keeps whatever text it already had.
        if (target_value.compareTo(new BigDecimal("0.0")) != 0) {
            // Rate is total × 100 / target rounded half-up to 2 places; for example, a total of
            // 1500 and a target of 2000 give 150000 / 2000 = 75.00, and doubleValue prints
            // "75.0%".
            SpannableString spannableStringrectoAmount = new SpannableString("现金流(" + "完成率:" + total.multiply(new BigDecimal(100)).divide(target_value, 2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%" + ")");
            // The length is taken after the whole string is built so the spans below run to its
            // last character.
            int lenth = spannableStringrectoAmount.length();
            // style everything after the "现金流" label
            spannableStringrectoAmount.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.cash_color)), 3, lenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringrectoAmount.setSpan(new RelativeSizeSpan(0.7f), 3, lenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringrectoAmount.setSpan(new TypefaceSpan("monospace"), 3, lenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vu.cashflowlable.setText(spannableStringrectoAmount);
        }


        // The amount gets a trailing "元", and the helper receives the index of that last character
        // along with a 3.0 size factor.
        SpannableString spannableStringrectoAmount = new SpannableString(total.toString() + "元");
        ReportIncomeHelper.setSpan(spannableStringrectoAmount, spannableStringrectoAmount.length() - 1, 3.0f);

        vu.nums.setText(spannableStringrectoAmount);

        // Shows the offline and online sums side by side, separated by a slash.
        vu.details_line.setText("线下" + online.toString() + "/" + "线上" + onLine.toString());
        // Tapping the total opens the cash-flow line chart in an EmptyActivity, passing style, a
        // "crash" marker, the campus id and the start date as extras.
        vu.nums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent i = EmptyActivity.newIntent(getContext(), CashFlowLineChartFragment.class);
                i.putExtra("EXTRA_KEY_STYLE", style);
                i.putExtra("EXTRA_KEY_RE_CRASH", "crash");
                i.putExtra("EXTRA_KEY_BLCAMPUSID", blCampusId);
                i.putExtra("EXTRA_KEY_INTENT_START_DATE", startDate);
                startActivity(i);
            }
        });

        // The three breakdown values (return fee, new and re amounts) get the same 1.1 span
        // treatment over their full length.
        SpannableString spannableStringreturn_fee = new SpannableString(countPaidCashAmount_return_sum.toString());
        ReportIncomeHelper.setSpan(spannableStringreturn_fee, spannableStringreturn_fee.length(), 1.1f);
        vu.returnFeeValue.setText(spannableStringreturn_fee);
        SpannableString spannableStringNew = new SpannableString(countPaidCashAmount_new.toString());
        ReportIncomeHelper.setSpan(spannableStringNew, spannableStringNew.length(), 1.1f);
        vu.countPaidCashAmountNewValue.setText(spannableStringNew);
        SpannableString spannableStringreto = new SpannableString(countPaidCashAmount_re.toString());
        ReportIncomeHelper.setSpan(spannableStringreto, countPaidCashAmount_re.toString().length(), 1.1f);
        vu.countPaidCashAmountReValue.setText(spannableStringreto);
        // Stops the swipe indicator that onRefresh turned on, once the new values are on screen.
        vu.mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onChildEmptyData() {
        // With no data the indicator is still stopped, and the split line shows dashes instead of
        // amounts.
        vu.mSwipeRefreshLayout.setRefreshing(false);
        vu.details_line.setText("线下--" + "/" + "线上--");
    }

    @Override
    public void onParamChanged(ReportIncomeHelper.DateRequestParam param) {
        // Once the base class has handled the new parameter, the view's date header is refreshed
        // from selectDateTip, startDate and endDate.
        super.onParamChanged(param);
        vu.updateItem(selectDateTip, startDate, endDate);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        vu.companyName.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        // The first column header depends on style: "GROUNP" shows branch-company name, "BRENCH"
        // shows campus name, and any other value shows a person's name.
        vu.companyName.setText(style.equals("GROUNP") ? "分公司名称" : (style.equals("BRENCH") ? "校区名称" : "个人姓名"));
        vu.rank.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        // Each comparator compares rhs to lhs, so a click orders rows from the largest to the
        // smallest item1 value; both adapters are sorted by the same rule.
        vu.tvItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Comparator<FinanceAnalyzeEntity> comparator = new Comparator<FinanceAnalyzeEntity>() {
                    @Override
                    public int compare(FinanceAnalyzeEntity lhs, final FinanceAnalyzeEntity rhs) {
                        return rhs.getItem1BigDecimal().compareTo(lhs.getItem1BigDecimal());
                    }
                };
                vu.reportLeftAdapter.sort(comparator);
                vu.reportRightAdapter.sort(comparator);
            }
        });

        // The header copy shown at the scroll top sorts by the same item1 rule as tvItem1.
        vu.scrollTopTvItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Comparator<FinanceAnalyzeEntity> comparator = new Comparator<FinanceAnalyzeEntity>() {
                    @Override
                    public int compare(FinanceAnalyzeEntity lhs, final FinanceAnalyzeEntity rhs) {
                        return rhs.getItem1BigDecimal().compareTo(lhs.getItem1BigDecimal());
                    }
                };
                vu.reportLeftAdapter.sort(comparator);
                vu.reportRightAdapter.sort(comparator);
            }
        });

        // Sorts both lists by item3 in descending order.
        vu.tvItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Comparator<FinanceAnalyzeEntity> comparator = new Comparator<FinanceAnalyzeEntity>() {
                    @Override
                    public int compare(FinanceAnalyzeEntity lhs, final FinanceAnalyzeEntity rhs) {
                        return rhs.getItem3BigDecimal().compareTo(lhs.getItem3BigDecimal());
                    }
                };
                vu.reportLeftAdapter.sort(comparator);
                vu.reportRightAdapter.sort(comparator);
            }
        });


        // Scroll-top counterpart of tvItem3, with the same descending item3 order.
        vu.scrollTopTvItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Comparator<FinanceAnalyzeEntity> comparator = new Comparator<FinanceAnalyzeEntity>() {
                    @Override
                    public int compare(FinanceAnalyzeEntity lhs, final FinanceAnalyzeEntity rhs) {
                        return rhs.getItem3BigDecimal().compareTo(lhs.getItem3BigDecimal());
                    }
                };
                vu.reportLeftAdapter.sort(comparator);
                vu.reportRightAdapter.sort(comparator);
            }
        });

        // Sorts both lists by item4 in descending order.
        vu.tvItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Comparator<FinanceAnalyzeEntity> comparator = new Comparator<FinanceAnalyzeEntity>() {
                    @Override
                    public int compare(FinanceAnalyzeEntity lhs, final FinanceAnalyzeEntity rhs) {
                        return rhs.getItem4BigDecimal().compareTo(lhs.getItem4BigDecimal());
                    }
                };
                vu.reportLeftAdapter.sort(comparator);
                vu.reportRightAdapter.sort(comparator);
            }
        });

        // Scroll-top counterpart of tvItem4, with the same descending item4 order.
        vu.scrollTopTvItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Comparator<FinanceAnalyzeEntity> comparator = new Comparator<FinanceAnalyzeEntity>() {
                    @Override
                    public int compare(FinanceAnalyzeEntity lhs, final FinanceAnalyzeEntity rhs) {
                        return rhs.getItem4BigDecimal().compareTo(lhs.getItem4BigDecimal());
                    }
                };
                vu.reportLeftAdapter.sort(comparator);
                vu.reportRightAdapter.sort(comparator);
            }
        });
        // A pull-to-refresh shows the indicator and reloads with the current parameters;
        // onChildNext or onChildEmptyData turns the indicator off.
        vu.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                vu.mSwipeRefreshLayout.setRefreshing(true);
                getLoadData().reloadData();
            }
        });
    }

    @Override
    void clearData() {
        // Resets the lists and every value label to "暂无" (none), and the rate label back to the
        // bare "现金流" with no completion-rate suffix.
        vu.reportLeftAdapter.clear();
        vu.reportRightAdapter.clear();
        vu.reportLeftAdapter.notifyDataSetChanged();
        vu.reportRightAdapter.notifyDataSetChanged();
        vu.nums.setText("暂无");
        vu.returnFeeValue.setText("暂无");
        vu.countPaidCashAmountNewValue.setText("暂无");
        vu.countPaidCashAmountReValue.setText("暂无");
        vu.cashflowlable.setText("现金流");

    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        // Gives the view the style so it can set itself up for the group, campus or personal
        // layout.
        vu.setStyle(style);
    }

    @Override
    protected Class<CashFlowFragmentVu> getVuClass() {
        return CashFlowFragmentVu.class;
    }

    @Override
    public void onVpIndex(int vpindex) {
        // The first call loads no matter which page is selected, clears the flag and fills the
        // date header; any later call loads only when the selected page is this fragment's own
        // index and isNeedUpdate allows it.
        if (isFirstFlag) {
            getLoadData().loadData();
            isFirstFlag = false;
            vu.updateItem(selectDateTip, startDate, endDate);
        } else {
            if (vpindex == this.vpindex && isNeedUpdate()) {
                getLoadData().loadData();
            }
        }
    }

    @Override
    public void updateCurrentVpIndexOnDateChanged(int currentVpIndex) {
        super.updateCurrentVpIndexOnDateChanged(currentVpIndex);
        // After a date change, a reload runs only when page 0 is current and isNeedUpdate agrees;
        // any other page keeps its data until onVpIndex selects it.
        if (currentVpIndex == 0 && isNeedUpdate()) {
            getLoadData().reloadData();
        }//else do NOTHING
    }


}
