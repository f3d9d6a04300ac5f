/*
 * Shows a line-chart report screen in one of two modes chosen by an intent extra: a cash-flow mode
 * with one request, or a recruitment mode with a summary request and a curve request. A week,
 * month or three-month radio choice plus previous and next buttons move one shared start/end date
 * pair. Every change ends in setDateText, which rewrites the range label and fires the requests
 * for the current mode. Each request is wrapped by an ILoadDataImpl that shows loading, maps
 * styleFlag to the WEEK or MONTH type and subscribes its ObserverImpl on the main thread. The
 * observers fill the view's labels and charts, turn failures into error pages with a retry action,
 * and are torn down through their loaders in onDestroyVu. onCreate must run before
 * onActivityCreated, because it sets the defaults and the first date range that the listeners
 * build on.
 */
package com.quanodex.xinghuo.manager.frg.report;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRippleViewTextView;
import com.prileria.layouts.RadioButtonGroup;
import com.quanodex.entity.FinanceAnalyzeForMobileLineEntity;
import com.quanodex.entity.RecruGraphEntity;
import com.quanodex.entity.RecruitRangeEntity;
import com.quanodex.entity.entityhelper.ReportIncomeHelper;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.report.CashFlowLineChartFragmentVu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;

import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import org.apache.commons.lang3.StringUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 现金流曲线图界面
 */

public class CashFlowLineChartFragment extends BaseBannerOnePagePresenterFragment<CashFlowLineChartFragmentVu> {
    /**
     * Intent extra keys read in onCreate. EXTRA_KEY_RE_CRASH with the value "crash" switches the
     * screen to cash-flow mode. EXTRA_KEY_INTENT_START_DATE is split on "-", so its first two
     * parts must be a numeric year and month.
     */
    public static final String EXTRA_KEY_STYLE = "EXTRA_KEY_STYLE";
    public static final String EXTRA_KEY_BLCAMPUSID = "EXTRA_KEY_BLCAMPUSID";
    public static final String EXTRA_KEY_INTENT_START_DATE = "EXTRA_KEY_INTENT_START_DATE";
    public static final String EXTRA_KEY_RE_CRASH = "EXTRA_KEY_RE_CRASH";



    /**
     * Only the exact value "crash" selects cash-flow mode; null, empty or any other value selects
     * the recruitment mode in both onActivityCreated and setDateText.
     */
    private String recrash;//跳转到现金流曲线图crash
    /**
     * Used by the first month radio check and then set to null, so later month checks fall back to
     * the current month.
     */
    private String intentStartDate;




    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleTheme {

    }

    /**
     * Three distinct flags, 0x1000 for week, 0x800 for month and 0x2000 for three months. They are
     * compared with == and used as switch cases, so only their being different matters here.
     */
    public static final int STYLE_WEEK = 0x001000;
    public static final int STYLE_MONTH = STYLE_WEEK >> 1;
    public static final int STYLE_3_MONTH = STYLE_WEEK << 1;

    /**
     * Range sent to every request and shown by setDateText; both are split on "-", with the year
     * in part 0, the month in part 1 and the day in part 2.
     */
    private String searchStartDate;
    private String searchEndDate;
    /**
     * Sent unchanged as the style argument of every request; it stays "BRENCH" unless the intent
     * overrides it.
     */
    private String style;
    //////////// WEEK表示周， MONTH 表示月
    private String type;
    private String blCampusId;
    /**
     * Starts as month, so the screen queries and labels by month until a radio change says
     * otherwise.
     */
    private int styleFlag = STYLE_MONTH;
    /**
     * Prefix of the growth label; the radio listener switches it between the week and month
     * wording, and both summary observers append the percentage in brackets.
     */
    private String todayLableString = "月涨幅";


    /**
     * Latest recruitment summary response, replaced on each successful summary load.
     */
    private RecruitRangeEntity recruitRange;


    /**
     * 切换styleFlag
     *
     * @param styleFlag
     */
    public synchronized void setStyleFlag(int styleFlag) {
        this.styleFlag = styleFlag;
    }

    /**
     * Fills the request parameters before the view exists: defaults first, then any intent extras,
     * then the initial month range.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Defaults are assigned inside the try so they still stand if reading the intent
            // throws; such an exception is dropped and the extras after it are not read.
            style = "BRENCH";
            type = "MONTH";
            blCampusId = "";
            if (getActivity().getIntent().hasExtra(EXTRA_KEY_STYLE)) {
                style = getActivity().getIntent().getStringExtra(EXTRA_KEY_STYLE);
            }
            if (getActivity().getIntent().hasExtra(EXTRA_KEY_BLCAMPUSID)) {
                blCampusId = getActivity().getIntent().getStringExtra(EXTRA_KEY_BLCAMPUSID);
            }
            if (getActivity().getIntent().hasExtra(EXTRA_KEY_INTENT_START_DATE)) {
                intentStartDate = getActivity().getIntent().getStringExtra(EXTRA_KEY_INTENT_START_DATE);
            }
            if (getActivity().getIntent().hasExtra(EXTRA_KEY_RE_CRASH)) {
                recrash = getActivity().getIntent().getStringExtra(EXTRA_KEY_RE_CRASH);
            }
        } catch (Exception e) {
        }

        // The default range is the whole current month, from its first to its last day as given by
        // DateUtil.
        searchStartDate = DateUtil.getFisrtDayOfMonth(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth());
        searchEndDate = DateUtil.getLastDayOfMonth(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth());
        // A start-date extra replaces that range with the whole month it names; only the year and
        // month parts are used, so a value of the form Y-M-D still yields all of month M of year
        // Y.
        if (StringUtils.isNotBlank(intentStartDate)) {
            searchStartDate = DateUtil.getFisrtDayOfMonth(Integer.valueOf(intentStartDate.split("-")[0]), Integer.valueOf(intentStartDate.split("-")[1]));
            searchEndDate = DateUtil.getLastDayOfMonth(Integer.valueOf(intentStartDate.split("-")[0]), Integer.valueOf(intentStartDate.split("-")[1]));
        }

    }

    // 现金流曲线数据
    private ObserverImpl<FinanceAnalyzeForMobileLineEntity> observer = new ObserverImpl<FinanceAnalyzeForMobileLineEntity>() {
        // After a re-login the same cash-flow request is issued again through loadData, which
        // subscribes this observer again.
        @Override
        public void onReLoginCallback() {
            loadData.loadData();
        }

        // Error order matters: a lost connection is reported before the exception type is
        // examined, so an offline HttpException shows the network page. Every branch offers
        // mErrorRetryListener.
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (isDead()) {
                return;
            }
            if (!NetworkHelper.get().isConnected()) {
                vu.progressListener.showError("网络异常", "好像您的网络出了点问题", "重试", mErrorRetryListener);
                return;
            }
            if (e instanceof HttpException) {
                // isServerError, isNeedAppUpdate and getServerErrorResponse come from
                // ObserverImpl; for these two cases the server's own result message is shown.
                if (isServerError()) {
                    vu.progressListener.showError("服务异常", getServerErrorResponse().getResultMessage(), "再试一次", mErrorRetryListener);
                } else if (isNeedAppUpdate()) {
                    vu.progressListener.showError("app需要升级", getServerErrorResponse().getResultMessage(), "再试一次", mErrorRetryListener);
                } else {
                    vu.progressListener.showError("服务异常", "好像服务器出了点问题", "再试一次", mErrorRetryListener);
                }
            } else if (e instanceof JsonSyntaxException) {
                vu.progressListener.showError("数据转换异常", "客户端接收到服务器数据转换格式出现错误", "再试一次", mErrorRetryListener);
            } else {
                vu.progressListener.showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
            }
        }

        // Completion swaps the loading view for the content; an exception thrown by the view is
        // only printed.
        @Override
        public void onCompleted() {
            super.onCompleted();
            if (isDead()) {
                return;
            }
            try {
                vu.progressListener.showContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNext(FinanceAnalyzeForMobileLineEntity enti) {
            super.onNext(enti);
            if (isDead()) {
                return;
            }
            // The day count is one more than DateUtil.daysBetween, and the weekly divisor rounds
            // it up to whole weeks. For 31 days that is 31 / 7 = 4, plus 1 for the remainder 3,
            // giving 5 weeks. A total of 100 then shows 20.00 per week and 3.23 per day.
            int dayCunt = DateUtil.daysBetween(searchStartDate, searchEndDate) + 1;
            // For three months the total is the sum of each entry's paid amount; the other styles
            // use the response's own next amount as the total.
            if (styleFlag == STYLE_3_MONTH) {
                BigDecimal big = new BigDecimal(0);
                // An empty data list leaves the sum at zero, so both averages show 0.00.
                for (FinanceAnalyzeForMobileLineEntity.DataBean enty : enti.getData()) {
                    big = big.add(enty.getCountPaidTotalAmount());
                }

                try {
                    vu.weekValue.setText(big.divide(new BigDecimal(dayCunt / 7 + (dayCunt % 7 > 0 ? 1 : 0)), 2, BigDecimal.ROUND_HALF_UP).toString());
                    vu.dayValue.setText(big.divide(new BigDecimal(dayCunt), 2, BigDecimal.ROUND_HALF_UP).toString());
                } catch (Exception e) {
                    vu.weekValue.setText("暂无");
                    vu.dayValue.setText("暂无");
                }
            } else {
                try {
                    vu.weekValue.setText(enti.getNexAmount().divide(new BigDecimal(dayCunt / 7 + (dayCunt % 7 > 0 ? 1 : 0)), 2, BigDecimal.ROUND_HALF_UP).toString());
                    vu.dayValue.setText(enti.getNexAmount().divide(new BigDecimal(dayCunt), 2, BigDecimal.ROUND_HALF_UP).toString());
                } catch (Exception e) {
                    vu.weekValue.setText("暂无");
                    vu.dayValue.setText("暂无");
                }
            }

            // The growth percentage is compareNum * 100 / preAmount to two places; for example, 50
            // against 200 gives 25.00. A zero or null preAmount throws, and the label keeps "-".
            String tmp = "-";
            try {
                tmp = enti.getCompareNum().multiply(new BigDecimal(100)).divide(enti.getPreAmount(), 2, BigDecimal.ROUND_HALF_UP).toString();
            } catch (Exception e) {
            }
            vu.todayLable.setText(todayLableString + "(" + tmp + "%)");

            // The difference is passed to ReportIncomeHelper.setSpan with 1.3f over its whole
            // length, and it turns agenda_green when the next amount is below the previous one.
            SpannableString spannableString = new SpannableString(enti.getCompareNum().toString());
            int end = spannableString.length();
            ReportIncomeHelper.setSpan(spannableString, end, 1.3f);
            if (enti.getNexAmount().compareTo(enti.getPreAmount()) < 0) {
                spannableString.setSpan(new ForegroundColorSpan(ManagerApplication.getInstance().getResources().getColor(R.color.agenda_green)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            vu.compareNumTv.setText(spannableString);
            // Chart data goes to the view with the "日" unit label and the current range, after the
            // labels are set.
            vu.setDateBean(enti.getData(), "日", searchStartDate, searchEndDate, enti);

        }
    };
    /**
     * Cash-flow loader. The request runs on the io scheduler and results arrive on the main
     * thread, where the observer touches the views.
     */
    private ILoadData.ILoadDataImpl loadData = new ILoadData.ILoadDataImpl() {
        @Override
        public void loadData() {
            vu.progressListener.showLoading();
            // Only the week style sends WEEK; month and three-month both send MONTH, so the
            // three-month range differs only in its dates.
            if (styleFlag == STYLE_WEEK) {
                type = "WEEK";
            } else {
                type = "MONTH";
            }
            ManagerApi.getIns()
                    .getFinanceAnalyzeForMobileLineEntity(searchStartDate, searchEndDate, style, blCampusId, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        // Tears down the observer before the loader's own cleanup; onDestroyVu calls this.
        @Override
        public void onDestroy() {
            if (observer != null) {
                observer.onDestroy();
            }
            super.onDestroy();
        }
    };

    //科次统计数据
    private ObserverImpl<RecruitRangeEntity> observerRecruitRange = new ObserverImpl<RecruitRangeEntity>() {
        // Recruitment summary observer; a re-login issues the summary request again, but not the
        // curve request.
        @Override
        public void onReLoginCallback() {
            loadRecruitRangeData.loadData();
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            if (isDead()) {
                return;
            }
            try {
                vu.progressListener.showContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same error mapping as the cash-flow observer, with the offline case checked first.
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (isDead()) {
                return;
            }
            if (!NetworkHelper.get().isConnected()) {
                vu.progressListener.showError("网络异常", "好像您的网络出了点问题", "重试", mErrorRetryListener);
                return;
            }
            if (e instanceof HttpException) {
                if (isServerError()) {
                    vu.progressListener.showError("服务异常", getServerErrorResponse().getResultMessage(), "再试一次", mErrorRetryListener);
                } else if (isNeedAppUpdate()) {
                    vu.progressListener.showError("app需要升级", getServerErrorResponse().getResultMessage(), "再试一次", mErrorRetryListener);
                } else {
                    vu.progressListener.showError("服务异常", "好像服务器出了点问题", "再试一次", mErrorRetryListener);
                }
            } else if (e instanceof JsonSyntaxException) {
                vu.progressListener.showError("数据转换异常", "客户端接收到服务器数据转换格式出现错误", "再试一次", mErrorRetryListener);
            } else {
                vu.progressListener.showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
            }
        }

        // Unlike the cash-flow observer, the weekly and daily averages arrive already computed in
        // the response and are shown as returned.
        @Override
        public void onNext(RecruitRangeEntity recruitRangeEntity) {
            super.onNext(recruitRangeEntity);
            recruitRange = recruitRangeEntity;

            SpannableString cashflowNumtmp = new SpannableString(recruitRangeEntity.getData().sumAmountRate.toString());
            ReportIncomeHelper.setSpan(cashflowNumtmp, cashflowNumtmp.length(), 1.3f);
            vu.cashflowNum.setText(cashflowNumtmp);
            vu.weekValue.setText(recruitRange.getData().sumAmountRateWeekAvg.toString());
            vu.dayValue.setText(recruitRange.getData().sumAmountRateDayAvg.toString());
            // A missing growth rate shows "(--)" instead of a percentage.
            if (recruitRangeEntity.getData().growthRate != null) {
                vu.todayLable.setText(todayLableString + "(" + recruitRangeEntity.getData().growthRate.toString() + "%)");
            } else {
                vu.todayLable.setText(todayLableString + "(--)");
            }
            // The shown difference is sumAmountRate minus lastSumAmountRate, added onto "0.0", so
            // the result has at least one decimal place because BigDecimal.add keeps the larger
            // scale. 120 against 100 gives 20 in the default colour; 80 against 100 gives -20 in
            // agenda_green.
            BigDecimal saleNumCompare = new BigDecimal( "0.0");
            saleNumCompare.setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal saleNumCompareStr = saleNumCompare.add(recruitRangeEntity.getData().sumAmountRate).subtract(recruitRangeEntity.getData().lastSumAmountRate);
            SpannableString spannableString = new SpannableString(saleNumCompareStr.toString());
            int end = spannableString.length();
            ReportIncomeHelper.setSpan(spannableString, end, 1.3f);
            if (recruitRangeEntity.getData().sumAmountRate.compareTo(recruitRangeEntity.getData().lastSumAmountRate) < 0) {
                spannableString.setSpan(new ForegroundColorSpan(ManagerApplication.getInstance().getResources().getColor(R.color.agenda_green)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            vu.compareNumTv.setText(spannableString);
        }
    };
    /**
     * Recruitment summary loader. It uses the same type mapping as the cash-flow loader but calls
     * getDistributionAvgStatisticsInfo, with type as the first argument.
     */
    private ILoadData.ILoadDataImpl loadRecruitRangeData = new ILoadData.ILoadDataImpl() {
        @Override
        public void loadData() {
            vu.progressListener.showLoading();
            if (styleFlag == STYLE_WEEK) {
                type = "WEEK";
            } else {
                type = "MONTH";
            }
            ManagerApi.getIns()
                    .getDistributionAvgStatisticsInfo(type, searchStartDate, searchEndDate, style, blCampusId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observerRecruitRange);
        }

        @Override
        public void onDestroy() {
            if (observerRecruitRange != null) {
                observerRecruitRange.onDestroy();
            }
            super.onDestroy();
        }
    };

    //科次分布曲线数据
    private ObserverImpl<RecruGraphEntity> observerRecruitGraph = new ObserverImpl<RecruGraphEntity>() {
        // Recruitment curve observer; its only data step hands the response list to the view's
        // recruitment chart with the "日" label.
        @Override
        public void onReLoginCallback() {
            loadRecruitGraphData.loadData();
        }

        // The summary and curve requests run side by side, so whichever completes first swaps in
        // the content view while the other may still be running.
        @Override
        public void onCompleted() {
            super.onCompleted();
            if (isDead()) {
                return;
            }
            try {
                vu.progressListener.showContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An error here replaces the page even if the summary request succeeded.
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (isDead()) {
                return;
            }
            if (!NetworkHelper.get().isConnected()) {
                vu.progressListener.showError("网络异常", "好像您的网络出了点问题", "重试", mErrorRetryListener);
                return;
            }
            if (e instanceof HttpException) {
                if (isServerError()) {
                    vu.progressListener.showError("服务异常", getServerErrorResponse().getResultMessage(), "再试一次", mErrorRetryListener);
                } else if (isNeedAppUpdate()) {
                    vu.progressListener.showError("app需要升级", getServerErrorResponse().getResultMessage(), "再试一次", mErrorRetryListener);
                } else {
                    vu.progressListener.showError("服务异常", "好像服务器出了点问题", "再试一次", mErrorRetryListener);
                }
            } else if (e instanceof JsonSyntaxException) {
                vu.progressListener.showError("数据转换异常", "客户端接收到服务器数据转换格式出现错误", "再试一次", mErrorRetryListener);
            } else {
                vu.progressListener.showError("莫名异常", "重试一次？", "重试", mErrorRetryListener);
            }
        }

        @Override
        public void onNext(RecruGraphEntity recruGraphEntity) {
            super.onNext(recruGraphEntity);
            vu.setRecruitDateBean(recruGraphEntity.getData(), "日");

        }
    };
    /**
     * Recruitment curve loader; setDateText starts it right after the summary loader, and each of
     * the two calls showLoading.
     */
    private ILoadData.ILoadDataImpl loadRecruitGraphData = new ILoadData.ILoadDataImpl() {
        @Override
        public void loadData() {
            vu.progressListener.showLoading();
            if (styleFlag == STYLE_WEEK) {
                type = "WEEK";
            } else {
                type = "MONTH";
            }
            ManagerApi.getIns()
                    .getDistributionLineStatisticsInfo(type, searchStartDate, searchEndDate, style, blCampusId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observerRecruitGraph);
        }

        @Override
        public void onDestroy() {
            if (observerRecruitGraph != null) {
                observerRecruitGraph.onDestroy();
            }
            super.onDestroy();
        }
    };

    @Override
    protected Class<CashFlowLineChartFragmentVu> getVuClass() {
        return CashFlowLineChartFragmentVu.class;
    }

    /**
     * Wires the view once it exists: titles by mode, the back ripple, the period radios and the
     * previous/next buttons. It then checks the radio matching styleFlag and loads the first
     * range.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Next starts disabled; only a click on the previous button enables it, and
        // setTodaySearchEndDate only ever disables it.
        vu.rightBtn.setEnabled(false);//下一条按钮
        // This recrash check and the one in setDateText must agree, so that the titles and the
        // loaded requests stay in the same mode.
        if (!TextUtils.isEmpty(recrash) && recrash.equals("crash")) {
            vu.ctbTitleLabel.setText("现金流");
            vu.cashflowLable.setText("现金流");
            vu.lable.setText("现金流曲线图");
        } else {
            vu.ctbTitleLabel.setText("招生科次");
            vu.cashflowLable.setText("长期班科次");
            vu.lable.setText("科次分布曲线图");
        }
        vu.BannerOnePageImpl.setOnRippleCompleteListener(
                new BorderRippleViewTextView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(BorderRippleViewTextView rippleView) {
                        // The banner's back ripple closes the whole activity once its animation
                        // completes.
                        getActivity().finish();
                    }
                }
        );

        // Every radio change resets the range to the period containing today, whatever range was
        // shown before, except the first month check after a start-date extra.
        vu.setRadioGroupListener(new RadioButtonGroup.IOnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioButtonGroup group, int checkedId) {
                // Each case sets styleFlag first, so that setTodaySearchEndDate and the loads
                // started by setDateText use the new period. An unknown id keeps the old range but
                // still reloads.
                switch (checkedId) {
                    case R.id.weekRdb: {//周
                        setStyleFlag(STYLE_WEEK);
                        searchStartDate = DateUtil.getNowWeekBeginDate();
                        searchEndDate = DateUtil.findWeekEndDate(searchStartDate);
                        vu.todayLable.setText("周涨幅");
                        todayLableString = "周涨幅";
                        break;
                    }
                    case R.id.monthRdb://月
                        setStyleFlag(STYLE_MONTH);
                        if (StringUtils.isBlank(intentStartDate)) {
                            searchStartDate = DateUtil.getFisrtDayOfMonth(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth());
                            searchEndDate = DateUtil.getLastDayOfMonth(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth());
                        }
                        intentStartDate = null;
                        vu.todayLable.setText("月涨幅");
                        todayLableString = "月涨幅";
                        break;
                    case R.id.month3Rdb: {//三个月
                        setStyleFlag(STYLE_3_MONTH);

                        // The start is the first day of the month two months back, wrapping the
                        // year. In month 3 that is month 1 of this year; in month 1 it is month 11
                        // of last year, and in month 2 it is month 12. With the end on the last
                        // day of this month, the range spans three calendar months.
                        searchStartDate = DateUtil.getFisrtDayOfMonth((DateUtil.getCurrentMonth() - 2) <= 0 ? DateUtil.getCurrentYear() - 1 : DateUtil.getCurrentYear(), (DateUtil.getCurrentMonth() - 2) <= 0 ? DateUtil.getCurrentMonth() + 10 : DateUtil.getCurrentMonth() - 2);
                        searchEndDate = DateUtil.getLastDayOfMonth(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth());
                        vu.todayLable.setText("月涨幅");
                        todayLableString = "月涨幅";
                        break;
                    }
                }
                // Disables next when the new end lies after today; setDateText then relabels and
                // reloads.
                setTodaySearchEndDate();

                setDateText();

            }
        }, null);

        // Moves the range back one period. The month case rebuilds the end from the moved start,
        // so months of different lengths are covered in full.
        vu.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                switch (styleFlag) {
                    case STYLE_WEEK:
                        searchStartDate = DateUtil.addDay(searchStartDate, -7);
                        searchEndDate = DateUtil.addDay(searchEndDate, -7);
                        break;
                    case STYLE_MONTH: {
                        searchStartDate = DateUtil.addMonth(searchStartDate, -1);
                        String tmp[] = searchStartDate.split("-");
                        searchEndDate = DateUtil.getLastDayOfMonth(Integer.valueOf(tmp[0]), Integer.valueOf(tmp[1]));
                        break;
                    }
                    case STYLE_3_MONTH: {
                        // Three-month windows slide by one month. The end is the start plus three
                        // months minus one day, so a window starting on day 1 of month M ends on
                        // the last day of month M+2.
                        searchStartDate = DateUtil.addMonth(searchStartDate, -1);
                        searchEndDate = DateUtil.addMonth(searchStartDate, 3);
                        searchEndDate = DateUtil.addDay(searchEndDate, -1);
                        break;
                    }
                }

                setTodaySearchEndDate();

                // Because this runs after setTodaySearchEndDate, a step back always leaves next
                // enabled, whatever that check found.
                vu.rightBtn.setEnabled(true);//下一条按钮可以点击了

                setDateText();
            }
        });

        // Moves the range forward one period, using the same arithmetic as the previous button.
        vu.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                switch (styleFlag) {
                    case STYLE_WEEK: {
                        searchStartDate = DateUtil.addDay(searchStartDate, 7);
                        searchEndDate = DateUtil.addDay(searchEndDate, 7);
                        break;
                    }
                    case STYLE_MONTH: {
                        // Only the month style refuses to move: when next month's start sorts
                        // after today, the click returns without relabelling or reloading.
                        // String.compareTo matches date order only when both strings use the same
                        // zero-padded layout.
                        if (DateUtil.addMonth(searchStartDate, +1).compareTo(DateUtil.getDate()) > 0) {
                            return;
                        }
                        searchStartDate = DateUtil.addMonth(searchStartDate, 1);
                        String tmp[] = searchStartDate.split("-");
                        searchEndDate = DateUtil.getLastDayOfMonth(Integer.valueOf(tmp[0]), Integer.valueOf(tmp[1]));
                        break;

                    }

                    case STYLE_3_MONTH: {
                        searchStartDate = DateUtil.addMonth(searchStartDate, 1);
                        searchEndDate = DateUtil.addMonth(searchStartDate, 3);
                        searchEndDate = DateUtil.addDay(searchEndDate, -1);
                        break;
                    }
                }
                // Week and three-month steps are not blocked in advance; this call disables next
                // once the new end passes today.
                setTodaySearchEndDate();

                setDateText();
            }
        });

        // Checks the radio matching styleFlag, which is month unless something changed it, then
        // loads the first range through setDateText.
        if (styleFlag == STYLE_MONTH) {
            vu.monthRdb.setChecked(true);
        } else if (styleFlag == STYLE_3_MONTH) {
            vu.month3Rdb.setChecked(true);
        } else {
            vu.weekRdb.setChecked(true);
        }
        setDateText();
    }

    /**
     * 查询结束日期晚于今天时禁用下一条按钮
     */
    private void setTodaySearchEndDate() {
        // Compares as strings against DateUtil.getDate. Nothing here re-enables the button, so it
        // stays disabled until the previous button enables it.
        if (searchEndDate.compareTo(DateUtil.getDate()) > 0) {
            vu.rightBtn.setEnabled(false);//下一条按钮不可以点击
        }
    }

    /**
     * The one place where a range change becomes visible and is fetched. Parts 1 and 2 of each
     * date are joined as month.day - month.day, so both dates must split into at least three parts
     * or the index lookup throws. The label then shakes for 700 ms.
     */
    private void setDateText() {
        String[] dateStartArr = searchStartDate.split("-");
        String[] dateEndArr = searchEndDate.split("-");
        vu.datetTipsTv.setText(dateStartArr[1] + "." + dateStartArr[2] + " - " + dateEndArr[1] + "." + dateEndArr[2]);
        YoYo.with(Techniques.Shake).duration(700).playOn(vu.datetTipsTv);
        // Cash-flow mode issues one request. Recruitment mode issues the summary and curve
        // requests together, and both drive the same progress view.
        if (!StringUtil.isEmpty(recrash) && recrash.equals("crash")) {
            loadData.loadData();
        } else {
            loadRecruitRangeData.loadData();
            loadRecruitGraphData.loadData();
        }
    }


    /**
     * Destroys all three loaders, which in turn destroy their observers, whichever mode was used.
     */
    @Override
    protected void onDestroyVu() {
        super.onDestroyVu();
        loadData.onDestroy();
        loadRecruitRangeData.onDestroy();
        loadRecruitGraphData.onDestroy();
    }
}
