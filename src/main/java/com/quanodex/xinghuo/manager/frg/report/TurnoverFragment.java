/*
 * Loads income analysis rows for a date range, report style and campus, shows them in two list
 * adapters and sums them into per-category cash and class-hour totals shown as styled label/value
 * text. The class overrides hooks of ReportBaseFragment. callServer builds the request from the
 * inherited startDate, endDate, style and blCampusId. onChildNext fills the lists and the totals,
 * while onChildEmptyData and clearData handle the no-data cases. onVpIndex, the swipe-refresh
 * listener and onParamChanged trigger reloads or header updates, and the style passed at
 * construction picks the name-column header.
 */
package com.quanodex.xinghuo.manager.frg.report;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanodex.entity.CommListResponse;
import com.quanodex.entity.IncomingAnalyzeEntity;
import com.quanodex.entity.entityhelper.ReportIncomeHelper;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.vu.report.TurnoverFragmentVu;

import java.math.BigDecimal;

import calsadex.mvp.vu.IProgressListener;

import rx.Observable;

/**
 * The generic arguments bind this fragment to TurnoverFragmentVu as its view and to
 * IncomingAnalyzeEntity as the row type of each server response.
 */
public class TurnoverFragment extends ReportBaseFragment<TurnoverFragmentVu, IncomingAnalyzeEntity> {

    /**
     * Passes the report style, campus id and pager index to the base class; style later picks the
     * name-column header and is handed to the view.
     */
    public TurnoverFragment(String style, String blCampusId, int vpIndex) {
        super(style, blCampusId, vpIndex);
    }

    /**
     * Same as the three-argument form, but also passes an initial start and end date for the
     * report range.
     */
    public TurnoverFragment(String style, String blCampusId, int vpIndex, String pstartDate, String pendDate) {
        super(style, blCampusId, vpIndex, pstartDate, pendDate);
    }
    /**
     * Android needs a public no-argument constructor so the fragment can be recreated by the
     * system.
     */
    public TurnoverFragment() {
        super();
    }

    @Override
    public Observable<CommListResponse<IncomingAnalyzeEntity>> callServer() {
        // Reads the inherited fields at call time, so a date or campus change must reach
        // startDate, endDate or blCampusId before the next load to take effect.
        return ManagerApi.getIns().getIncomingAnalyze(startDate, endDate, style, blCampusId);
    }

    @Override
    public IProgressListener getProgressListener() {
        // Progress display is delegated to the view rather than handled here.
        return vu.getProgressListener();
    }

    @Override
    public void onChildNext(CommListResponse comm) {
        // Both adapters are cleared before addAll so rows from an earlier load do not pile up;
        // both receive the same rows with type "INCOME".
        vu.reportLeftAdapter.clear();
        vu.reportRightAdapter.clear();
        vu.reportLeftAdapter.setType("INCOME");
        vu.reportRightAdapter.setType("INCOME");
        vu.reportLeftAdapter.addAll(comm.getRows());
        vu.reportRightAdapter.addAll(comm.getRows());
        // The notify calls come after addAll so each list redraws once with the full new row set.
        vu.reportLeftAdapter.notifyDataSetChanged();
        vu.reportRightAdapter.notifyDataSetChanged();

        // Every accumulator starts at 0.0, which has scale 1. BigDecimal.add keeps the larger
        // scale, so adding 12 gives "12.0" while adding 3.25 gives "3.25"; that scale shows up in
        // the displayed text.
        BigDecimal unoroneRealAmount = new BigDecimal("0.0");//一对一现金
        BigDecimal unotomanyRealAmount = new BigDecimal("0.0");//一对多现金
        BigDecimal unoClassRealAmount = new BigDecimal("0.0");//小班课现金
        BigDecimal etideClassRealAmount = new BigDecimal("0.0");//精品课现金
        BigDecimal othersRealAmount = new BigDecimal("0.0");//其他现金
        BigDecimal isNormalRealAmount = new BigDecimal("0.0");//划归现金
        BigDecimal lectureRealAmount = new BigDecimal("0.0");//讲座现金
        BigDecimal unoroneCount = new BigDecimal("0.0");//一对一课时
        BigDecimal unotomnayCount = new BigDecimal("0.0");//一对多课时
        BigDecimal unoClassCount = new BigDecimal("0.0");//小班课课时
        BigDecimal targetCount = new BigDecimal("0.0");//目标数
        BigDecimal twoTeacherRealAmount = new BigDecimal("0.0");//双师现金
        BigDecimal twoTeacherCount = new BigDecimal("0.0");//双师课时
        BigDecimal liveRealAmount = new BigDecimal("0.0");//直播现金
        BigDecimal liveCount = new BigDecimal("0.0");//直播课时
        BigDecimal realTotalAmount = new BigDecimal("0.0");//总现金

        // Sums each field over every row. BigDecimal.add throws NullPointerException on a null
        // argument, so every getter used here must return a value for every row. An empty row list
        // leaves all totals at 0.0.
        for (int i = 0; i < comm.getRows().size(); i++) {
            IncomingAnalyzeEntity entity = (IncomingAnalyzeEntity) comm.getRows().get(i);
            unoroneRealAmount = unoroneRealAmount.add(entity.getOneOnoneRealAmount());
            unotomanyRealAmount = unotomanyRealAmount.add(entity.getOtmRealAmount());
            unoClassRealAmount = unoClassRealAmount.add(entity.getSmallClassRealAmount());
            etideClassRealAmount = etideClassRealAmount.add(entity.getEscClassRealAmount());
            othersRealAmount = othersRealAmount.add(entity.getOthersRealAmount());
            isNormalRealAmount = isNormalRealAmount.add(entity.getIsNormalRealAmount());
            lectureRealAmount = lectureRealAmount.add(entity.getLectureRealAmount());
            unoroneCount = unoroneCount.add(entity.getOneOnOneQuantity());
            unotomnayCount = unotomnayCount.add(entity.getOtmQuantity());
            unoClassCount = unoClassCount.add(entity.getSmallClassQuantity());
            twoTeacherRealAmount = twoTeacherRealAmount.add(entity.getTwoTeacherRealAmount());
            twoTeacherCount = twoTeacherCount.add(entity.getTwoTeacherQuantity());
            liveRealAmount = liveRealAmount.add(entity.getLiveRealAmount());
            liveCount = liveCount.add(entity.getLiveQuantity());
            targetCount = targetCount.add(entity.getTarget_value());
            realTotalAmount = realTotalAmount.add(entity.getRealTotalAmount());
        }

        // Index 3 is the end of the three-character prefix "现金：". The prefix is shrunk to 0.8 size
        // and the value after it is drawn in AnezRed monospace at normal size. For a total of
        // 1500.0 the text is "现金：1500.0", length 9, so the value spans run from 3 to 9.
        SpannableString cxString = new SpannableString("现金：" + unoroneRealAmount.toString());
        int stringLength = cxString.length();
        cxString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cxString.setSpan(new TypefaceSpan("monospace"), 3, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cxString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cxString.setSpan(new RelativeSizeSpan(1.0f), 3, stringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.otoMoneyValue.setText(cxString);

        // Guards the division, which would throw ArithmeticException for a zero divisor. compareTo
        // ignores scale, so 0 and 0.00 both count as zero. When the target is zero, otoKey keeps
        // whatever text it had before, such as the "1对1" set by clearData.
        if(targetCount.compareTo(new BigDecimal("0.0")) != 0){
            // The rate is hours times 100 divided by target, at scale 2 with rounding mode 4
            // (ROUND_HALF_UP). For 37 hours against a target of 120: 3700.0 / 120 = 30.8333, which
            // rounds to 30.83 and gives "1对1完成率:30.83%".
            SpannableString rvString = new SpannableString("1对1完成率:" + unoroneCount.multiply(new BigDecimal(100)).divide(targetCount, 2, 4).toString() + "%");
            int rvLength = rvString.length();
            // Here index 3 falls after "1对1", so the colour, 0.7 size and monospace spans cover
            // "完成率:" and the number, leaving only the "1对1" label unstyled.
            rvString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.com_border)), 3, rvLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rvString.setSpan(new RelativeSizeSpan(0.7f), 3, rvLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rvString.setSpan(new TypefaceSpan("monospace"), 3, rvLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vu.otoKey.setText(rvString);
        }
        // Same layout as the cash line, with the one-to-one class-hour total behind the "课时："
        // prefix, which is also three characters long.
        SpannableString qtString = new SpannableString("课时：" + unoroneCount.toString());
        int qtLength = qtString.length();
        qtString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, qtLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        qtString.setSpan(new TypefaceSpan("monospace"), 3, qtLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        qtString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        qtString.setSpan(new RelativeSizeSpan(1.0f), 3, qtLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.otoCourseValue.setText(qtString);

        // The 0.8 span on 0..3 and the 1.0 span on 3..end do not overlap, so the order in which
        // they are set, which varies between blocks, has no effect on the result.
        SpannableString orString = new SpannableString("现金：" + unotomanyRealAmount.toString());
        int orLength = orString.length();
        orString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, orLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orString.setSpan(new TypefaceSpan("monospace"), 3, orLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orString.setSpan(new RelativeSizeSpan(1.0f), 3, orLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.otmClassValue.setText(orString);

        // One-to-many class hours, styled the same way as the other hour lines.
        SpannableString otString = new SpannableString("课时：" + unotomnayCount.toString());
        int otLength = otString.length();
        otString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, otLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        otString.setSpan(new TypefaceSpan("monospace"), 3, otLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        otString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        otString.setSpan(new RelativeSizeSpan(1.0f), 3, otLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.otmCourseValue.setText(otString);

        // Small-class cash, shown in miniClassValue.
        SpannableString oString = new SpannableString("现金：" + unoClassRealAmount.toString());
        int oLength = oString.length();
        oString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, oLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        oString.setSpan(new TypefaceSpan("monospace"), 3, oLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        oString.setSpan(new RelativeSizeSpan(1.0f), 3, oLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        oString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.miniClassValue.setText(oString);

        // Small-class hours, shown in miniCourseValue.
        SpannableString elString = new SpannableString("课时：" + unoClassCount.toString());
        int elLength = elString.length();
        elString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, elLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        elString.setSpan(new TypefaceSpan("monospace"), 3, elLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        elString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        elString.setSpan(new RelativeSizeSpan(1.0f), 3, elLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.miniCourseValue.setText(elString);

        // The "others" cash total goes to elseValue, and the elite-class total is written
        // separately to eliteValue.
        SpannableString osString = new SpannableString("现金：" + othersRealAmount.toString());
        int osLength = osString.length();
        osString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, osLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        osString.setSpan(new TypefaceSpan("monospace"), 3, osLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        osString.setSpan(new RelativeSizeSpan(1.0f), 3, osLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        osString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.elseValue.setText(osString);

        SpannableString ofString = new SpannableString("现金：" + etideClassRealAmount.toString());
        int ofLength = ofString.length();
        ofString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, ofLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ofString.setSpan(new TypefaceSpan("monospace"), 3, ofLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ofString.setSpan(new RelativeSizeSpan(1.0f), 3, ofLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ofString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.eliteValue.setText(ofString);

        // Lecture cash is written to CourseValue.
        SpannableString glString = new SpannableString("现金：" + lectureRealAmount.toString());
        int glLength = glString.length();
        glString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, glLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        glString.setSpan(new TypefaceSpan("monospace"), 3, glLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        glString.setSpan(new RelativeSizeSpan(1.0f), 3, glLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        glString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.CourseValue.setText(glString);

        // The overall cash line sums each row's own RealTotalAmount; it is not built by adding up
        // the category totals above.
        SpannableString zsString = new SpannableString("现金：" + realTotalAmount.toString());
        int zsLength = zsString.length();
        zsString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, zsLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zsString.setSpan(new TypefaceSpan("monospace"), 3, zsLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zsString.setSpan(new RelativeSizeSpan(1.0f), 3, zsLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zsString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.sumtotalValue.setText(zsString);

        // "划归：" is also three characters, so the same 3-based indices hold. A new prefix of
        // another length would need new span indices.
        SpannableString spString = new SpannableString("划归：" + isNormalRealAmount.toString());
        int spLength = spString.length();
        spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, spLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new TypefaceSpan("monospace"), 3, spLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new RelativeSizeSpan(1.0f), 3, spLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.standardValueTv.setText(spString);

        // Two-teacher cash and hours follow the same pattern, using the twoTeacher totals from the
        // loop.
        SpannableString shuangShiXianJinString = new SpannableString("现金：" + twoTeacherRealAmount.toString());
        int shuangShiXianJinLength = shuangShiXianJinString.length();
        shuangShiXianJinString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, shuangShiXianJinLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shuangShiXianJinString.setSpan(new TypefaceSpan("monospace"), 3, shuangShiXianJinLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shuangShiXianJinString.setSpan(new RelativeSizeSpan(1.0f), 3, shuangShiXianJinLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shuangShiXianJinString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.shuangShiCashValueTv.setText(shuangShiXianJinString);

        SpannableString shuangShiKeshiString = new SpannableString("课时：" + twoTeacherCount.toString());
        int shuangShiKeshiLength = shuangShiKeshiString.length();
        shuangShiKeshiString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, shuangShiKeshiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shuangShiKeshiString.setSpan(new TypefaceSpan("monospace"), 3, shuangShiKeshiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shuangShiKeshiString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shuangShiKeshiString.setSpan(new RelativeSizeSpan(1.0f), 3, shuangShiKeshiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.shuangShiCourseValueTv.setText(shuangShiKeshiString);

        // Live-class cash and hours use liveRealAmount and liveCount.
        SpannableString zhiboxianjinString = new SpannableString("现金：" + liveRealAmount.toString());
        int zhiboxianjinLength = zhiboxianjinString.length();
        zhiboxianjinString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, zhiboxianjinLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zhiboxianjinString.setSpan(new TypefaceSpan("monospace"), 3, zhiboxianjinLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zhiboxianjinString.setSpan(new RelativeSizeSpan(1.0f), 3, zhiboxianjinLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zhiboxianjinString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.liveCashValueTv.setText(zhiboxianjinString);

        SpannableString zhiboKeshiString = new SpannableString("课时：" + liveCount.toString());
        int zhiboKeshiLength = zhiboKeshiString.length();
        zhiboKeshiString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AnezRed)), 3, zhiboKeshiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zhiboKeshiString.setSpan(new TypefaceSpan("monospace"), 3, zhiboKeshiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zhiboKeshiString.setSpan(new RelativeSizeSpan(0.8f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zhiboKeshiString.setSpan(new RelativeSizeSpan(1.0f), 3, zhiboKeshiLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vu.liveCourseValueTv.setText(zhiboKeshiString);

        // Scrolling back to the top after new data keeps the refreshed header and totals in view.
        vu.scrollToTop();

        // Ends the refresh spinner only after all views are filled. The spinner is turned on by
        // the swipe listener in onActivityCreated.
        vu.mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onChildEmptyData() {
        // An empty response only stops the spinner and leaves the lists and totals as they were;
        // resetting the displayed values is done by clearData.
        vu.mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    void clearData() {
        // Empties both lists and sets all fifteen value views to "暂无". It also puts otoKey back to
        // the plain "1对1" label, because the completion rate is only rewritten when a non-zero
        // target arrives.
        vu.reportLeftAdapter.clear();
        vu.reportRightAdapter.clear();
        vu.reportLeftAdapter.notifyDataSetChanged();
        vu.reportRightAdapter.notifyDataSetChanged();

        vu.otoMoneyValue.setText("暂无");
        vu.otoCourseValue.setText("暂无");
        vu.otmClassValue.setText("暂无");
        vu.otmCourseValue.setText("暂无");
        vu.miniClassValue.setText("暂无");
        vu.miniCourseValue.setText("暂无");
        vu.elseValue.setText("暂无");
        vu.eliteValue.setText("暂无");
        vu.CourseValue.setText("暂无");
        vu.sumtotalValue.setText("暂无");
        vu.standardValueTv.setText("暂无");
        vu.shuangShiCashValueTv.setText("暂无");
        vu.shuangShiCourseValueTv.setText("暂无");
        vu.liveCourseValueTv.setText("暂无");
        vu.liveCashValueTv.setText("暂无");
        vu.otoKey.setText("1对1");
    }

    @Override
    public void onParamChanged(ReportIncomeHelper.DateRequestParam param) {
        // The view header is refreshed from the inherited selectDateTip, startDate and endDate
        // after the superclass has handled the new parameter.
        super.onParamChanged(param);
        vu.updateItem(selectDateTip,startDate,endDate);

    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        // Hands the style given at construction to the view after the superclass hook has run.
        vu.setStyle(style);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both header cells get the tab background colour.
        vu.rank.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        vu.companyName.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        // The header label is chosen by exact string match: "GROUNP" gives "分公司名称", "BRENCH" gives
        // "校区名称", and any other value gives "个人姓名". style must be non-null here, because equals is
        // called on it.
        vu.companyName.setText(style.equals("GROUNP") ? "分公司名称" : style.equals("BRENCH") ? "校区名称" : "个人姓名" );
        vu.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns the spinner on before loading. onChildNext and onChildEmptyData switch it
                // off when a result comes back.
                vu.mSwipeRefreshLayout.setRefreshing(true);
                getLoadData().loadData();
            }
        });
    }

    @Override
    protected Class<TurnoverFragmentVu> getVuClass() {
        // Names the view class this fragment works with, matching the TurnoverFragmentVu generic
        // argument.
        return TurnoverFragmentVu.class;
    }

    @Override
    public void onVpIndex(int tag) {

        // The first call loads whatever tag arrives and then clears isFirstFlag. After that, a
        // load happens only when tag equals this fragment's vpindex and isNeedUpdate() returns
        // true. For a fragment at index 2, a first onVpIndex(0) loads, a later onVpIndex(0) does
        // nothing, and onVpIndex(2) reloads only if an update is needed.
        if (isFirstFlag) {
            getLoadData().loadData();
            isFirstFlag = false;
        } else {
            if (tag == vpindex) {
                // 列表刷新
                if (isNeedUpdate()) {
                    getLoadData().loadData();
                }
            }
        }
    }
}
