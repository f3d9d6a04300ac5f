/*
 * Fragment that keeps a search date range (start and end strings) in one of three styles (month,
 * week or single day) and reports every change to an optional IDateParamChangeListener. The
 * constructor picks the style and its default range around the current date; onActivityCreated
 * wires the style radio group and the two arrow buttons, checks the radio for the current style
 * and then applies any caller-supplied range. Every user change goes through
 * setTextAndNotityParamChanged, which redraws the label and calls the listener. onResume sends the
 * current range again, so the listener also hears it whenever the fragment resumes, including the
 * first time.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.os.Bundle;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.RadioButtonGroup;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.vu.course.SelectDateTipsFragmentVu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import calsadex.mvp.frg.BasePresenterFragment;

import org.apache.commons.lang.StringUtils;

/**
 * 日期选择 Fragment
 * 1. 日、周、月 的选择
 * 2. 上一个，下一个的点击事件
 * 3. 日期的变化，同时会通知上层
 */
public class SelectDateTipsFragment extends BasePresenterFragment<SelectDateTipsFragmentVu> {


    //==========日期类型的设定===========
    public static final int STYLE_MONTH = 0x0800;
    /**
     * Style values are passed to onDateChanged as its third argument, so listeners compare against
     * these constants.
     */
    public static final int STYLE_WEEK = 0x1000;
    public static final int STYLE_TODAY = 0x2000;
    //==========日期类型的设定===========

    private int flag = FLAG_DEFAULT;// 布局的类型
    /**
     * Decides how far the arrow buttons move the range and which radio button is checked at start.
     */
    private int styleFlag = STYLE_WEEK;// 日期的类型

    /**
     * The layout flag is only forwarded to the view through setLayoutFlag in onVuCreate.
     */
    public static final int FLAG_TIPS = 2;
    public static final int FLAG_DEFAULT = 1;

    /**
     * The range ends are strings split on "-" into year, month and day parts; the arrow handlers
     * and setDateText depend on that order.
     */
    private String searchStartDate;
    private String searchEndDate;

    // 日期变化的监听器
    private IDateParamChangeListener dataParamChangeListener;

    /**
     * Optional preset range; when set, it replaces the style's default range once, at the end of
     * onActivityCreated.
     */
    private String pStartDate;
    private String pEndDate;

    /**
     * @param flag
     * @param dataParamChangeListener
     * @param extraTag
     */
    public SelectDateTipsFragment(int flag, IDateParamChangeListener dataParamChangeListener, @StyleTheme int extraTag, String pStartDate, String pEndDate) {
        // Any extraTag other than STYLE_MONTH or STYLE_TODAY is handled as a week, so the week
        // range computed here is the result for unknown tags too.
        this.flag = flag;
        // 初始化周的  起始，截止日期
        this.searchStartDate = DateUtil.getNowWeekBeginDate();
        this.searchEndDate = DateUtil.findWeekEndDate(searchStartDate);
        this.dataParamChangeListener = dataParamChangeListener;

        styleFlag = extraTag;
        // 设定 styleFlag作为初始值
        if (extraTag == STYLE_MONTH) {
            // Month style covers the first through the last day of the current month.
            setStyleFlag(STYLE_MONTH);
            searchStartDate = DateUtil.getFisrtDayOfMonth(DateUtil.getCurrentYear(),
                    DateUtil.getCurrentMonth());


            searchEndDate = DateUtil.getLastDayOfMonth(DateUtil.getCurrentYear(),
                    DateUtil.getCurrentMonth());
        } else if (extraTag == STYLE_TODAY) {
            setStyleFlag(SelectDateTipsFragment.STYLE_TODAY);

            // Day style uses the same string for both ends, which makes setDateText show a single
            // day.
            searchStartDate = DateUtil.getDate();

            searchEndDate = searchStartDate;
        } else {
            setStyleFlag(SelectDateTipsFragment.STYLE_WEEK);
            // 初始化周的  起始，截止日期
            searchStartDate = DateUtil.getNowWeekBeginDate();
            searchEndDate = DateUtil.findWeekEndDate(searchStartDate);
        }
        // A blank preset leaves the field null, and the null fails the isNotBlank check later, so
        // the style default is kept; the chained constructors pass "" for this reason.
        if (StringUtils.isNotBlank(pStartDate)) {
            this.pStartDate = pStartDate;

        }
        if (StringUtils.isNotBlank(pEndDate)) {
            this.pEndDate = pEndDate;
        }

    }

    /**
     * The click handlers read styleFlag to choose the step size, so this must be set before the
     * range is recomputed.
     */
    public synchronized void setStyleFlag(int styleFlag) {
        this.styleFlag = styleFlag;
    }


    /**
     * Chains down to week style with FLAG_DEFAULT, no listener and no preset range.
     */
    public SelectDateTipsFragment() {
        this(FLAG_DEFAULT);
    }

    public SelectDateTipsFragment(IDateParamChangeListener dataParamChangeListener) {
        this(FLAG_DEFAULT, dataParamChangeListener);
    }

    public SelectDateTipsFragment(int flag) {
        this(flag, null);
    }

    public SelectDateTipsFragment(int flag, IDateParamChangeListener dataParamChangeListener) {
        this(flag, dataParamChangeListener, STYLE_WEEK);
    }

    /**
     * @param flag
     * @param dataParamChangeListener
     * @param extraTag                不是月、日的时候，一律都当做 周来处理
     */
    public SelectDateTipsFragment(int flag, IDateParamChangeListener dataParamChangeListener, @StyleTheme int extraTag) {
        this(flag, dataParamChangeListener, extraTag, "", "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Picking a style resets the range to the one containing today, not to the period being
        // viewed, then redraws and notifies.
        vu.setRadioGroupListener(new RadioButtonGroup.IOnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioButtonGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.monthRdb: {
                        setStyleFlag(STYLE_MONTH);
                        searchStartDate = DateUtil.getFisrtDayOfMonth(DateUtil.getCurrentYear(),
                                DateUtil.getCurrentMonth());
                        searchEndDate = DateUtil.getLastDayOfMonth(DateUtil.getCurrentYear(),
                                DateUtil.getCurrentMonth());
                        break;
                    }
                    case R.id.weekRdb: {
                        setStyleFlag(STYLE_WEEK);
                        searchStartDate = DateUtil.getNowWeekBeginDate();
                        searchEndDate = DateUtil.findWeekEndDate(searchStartDate);
                        break;
                    }
                    case R.id.todayRdb: {
                        setStyleFlag(STYLE_TODAY);
                        searchStartDate = DateUtil.getDate();
                        searchEndDate = searchStartDate;
                        break;
                    }
                }
                setTextAndNotityParamChanged();
            }
        }, null);

        // Moves the range back by one unit of the current style: one month, seven days or one day.
        vu.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                switch (styleFlag) {
                    case STYLE_MONTH: {
                        searchStartDate = DateUtil.addMonth(searchStartDate, -1);
                        String[] ss = searchStartDate.split("-");
                        // The month end is recomputed from the new start's year and month instead
                        // of being shifted, because months differ in length; a start moved from
                        // month 3 to month 2 gets the last day of month 2 as its end.
                        searchEndDate = DateUtil.getLastDayOfMonth(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]));
                        break;
                    }
                    case STYLE_WEEK: {
                        // Both ends move by seven days, so a week range keeps its length.
                        searchStartDate = DateUtil.addDay(searchStartDate, -7);
                        searchEndDate = DateUtil.addDay(searchEndDate, -7);
                        break;
                    }
                    case STYLE_TODAY: {
                        searchStartDate = DateUtil.addDay(searchStartDate, -1);
                        searchEndDate = searchStartDate;
                        break;
                    }
                }
                setTextAndNotityParamChanged();
            }
        });

        // Mirror of the left arrow, stepping forward by one unit.
        vu.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                switch (styleFlag) {
                    case STYLE_MONTH: {
                        searchStartDate = DateUtil.addMonth(searchStartDate, 1);
                        String[] ss = searchStartDate.split("-");
                        searchEndDate = DateUtil.getLastDayOfMonth(Integer.valueOf(ss[0]), Integer.valueOf(ss[1]));
                        break;
                    }
                    case STYLE_WEEK: {
                        searchStartDate = DateUtil.addDay(searchStartDate, 7);
                        searchEndDate = DateUtil.addDay(searchEndDate, 7);
                        break;
                    }
                    case STYLE_TODAY: {
                        searchStartDate = DateUtil.addDay(searchStartDate, 1);
                        searchEndDate = searchStartDate;
                        break;
                    }
                }
                setTextAndNotityParamChanged();
            }
        });

        // Runs after both listeners are attached, so the radio shown matches styleFlag.
        if (styleFlag == STYLE_MONTH) {
            vu.monthRdb.setChecked(true);
        } else if (styleFlag == STYLE_TODAY) {
            vu.todayRdb.setChecked(true);
        } else {
            vu.weekRdb.setChecked(true);
        }

        // Applied after the radio is checked, so a caller-supplied range replaces whatever range
        // the check leaves.
        if (StringUtils.isNotBlank(pStartDate)) {
            searchStartDate = pStartDate;

        }
        if (StringUtils.isNotBlank(pEndDate)) {
            searchEndDate = pEndDate;
        }

        // Only draws the label here; the listener first hears the range from onResume.
        setDateText();
    }

    // 显示日期，同时通知外部 日期改变
    private void setTextAndNotityParamChanged() {
        // The label is drawn before the listener is told, so the view already matches the range
        // the listener receives.
        setDateText();
        notyParamChange();
    }


    private void setDateText() {
        // Shows "month.day" for a single day, and "month.day - month.day" for a range; ends with
        // month 3 day 2 and month 3 day 8 show as "3.2 - 3.8".
        if (searchEndDate.equals(searchStartDate)) {
            String[] ss = searchEndDate.split("-");
            vu.datetTipsTv.setText(ss[1] + "." + ss[2]);
        } else {
            String[] ss = searchStartDate.split("-");
            String[] ss1 = searchEndDate.split("-");
            vu.datetTipsTv.setText(ss[1] + "." + ss[2] + " - " + ss1[1] + "." + ss1[2]);
        }
        // The label shakes for 700 ms on every redraw to draw attention to the new range.
        YoYo.with(Techniques.Shake)
                .duration(700)
                .playOn(vu.datetTipsTv);
    }

    private void notyParamChange() {
        // The listener is optional; without one, changes only update the label.
        if (null != dataParamChangeListener) {
            dataParamChangeListener.onDateChanged(searchStartDate, searchEndDate, styleFlag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends the current range on each resume so the listener matches what is shown.
        notyParamChange();// 回调
    }

    @Override
    protected Class<SelectDateTipsFragmentVu> getVuClass() {
        return SelectDateTipsFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {
        // Hands the layout flag from the constructor to the view once the view exists.
        vu.setLayoutFlag(flag);
    }

    /**
     * Receives the new start, the new end and the style constant after every range change and on
     * resume.
     */
    public interface IDateParamChangeListener {
        /**
         * 日期改变的时候，回调这个方法
         *
         * @param searchStartDate
         * @param searchEndDate
         * @param styleFlag
         */
        void onDateChanged(String searchStartDate, String searchEndDate, int styleFlag);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutTheme {
    }

    /**
     * Marks parameters that take one of the STYLE_ constants; with source retention it is dropped
     * at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleTheme {
    }
}
