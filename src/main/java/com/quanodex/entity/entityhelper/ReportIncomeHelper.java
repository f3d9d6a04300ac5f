/*
 * Shared constants and text styling for the income and related reports. The string keys name
 * report kinds, scopes and intent extra keys. setSpan colours, sets the font of and resizes the
 * start of a SpannableString using span objects created once when the class loads.
 * DateRequestParam carries a start date, an end date and a date-style int between screens.
 */
package com.quanodex.entity.entityhelper;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;

import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReportIncomeHelper {

    //报表样式
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportStyle {}

    /**
     * These values are plain strings, so callers must compare them with equals and not with ==.
     */
    public static final String RECRUIT = "RECRUIT";//招生
    public static final String MARKET = "MARKET";//市场
    public static final String READING="READING";//到校

    public static final String INCOME = "INCOME";//INCOME报表
    public static final String CRASH  = "CRASH";//CRASH报表

    public static final String CAMPUS  = "CAMPUS";//CAMPUS校区
    public static final String GROUNP  = "GROUNP";//GROUNP集团
    public static final String BRENCH  = "BRENCH";//BRENCH分公司

    public static final String ToTAL  = "ToTAL";

    /**
     * Keys for extras passed between report screens; a sender and its receiver must use the same
     * constant.
     */
    public static final String EXTRA_KEY_ENDDATE = "EXTRA_KEY_ENDDATE";
    public static final String EXTRA_KEY_READ_PARAM = "EXTRA_KEY_READ_PARAM";
    public static final String EXTRA_KEY_SEASON = "EXTRA_KEY_SEASON";
    public static final String EXTRA_KEY_START_DATE = "EXTRA_KEY_START_DATE";
    public static final String EXTRA_KEY_TYPE = "EXTRA_KEY_TYPE";
    public static final String EXTRA_KEY_LEFT_TIME = "EXTRA_KEY_LEFT_TIME";
    public static final String EXTRA_KEY_RIGHT_TIME = "EXTRA_KEY_RIGHT_TIME";

    public static final String EXTRA_KEY_REPORTSTYLE = "EXTRA_KEY_REPORTSTYLE";
    public static final String EXTRA_KEY_SELECTDATETIPSFRAGMENT_STYLETHEME = "EXTRA_KEY_SELECTDATETIPSFRAGMENT_STYLETHEME";
    public static final String EXTRA_KEY_BLCAMPUSID = "EXTRA_KEY_blCampusId";


    /**
     * Both colours are read from ManagerApplication resources when the class is first initialised,
     * so ManagerApplication.getInstance() must already return a live instance by then.
     */
    public static ForegroundColorSpan getForegroundColorSpan = new ForegroundColorSpan(ManagerApplication.getInstance().getResources().getColor(R.color.AnezRed));
    public static ForegroundColorSpan getForegroundColorSpanGray = new ForegroundColorSpan(ManagerApplication.getInstance().getResources().getColor(R.color.lightgrey));
    public static TypefaceSpan getTypefaceSpan = new TypefaceSpan("monospace");

    /**
     * These span objects are static and shared by every call to setSpan rather than created per
     * string.
     */
    public static RelativeSizeSpan getRelativeSizeSpan1f = new RelativeSizeSpan(1f);
    public static RelativeSizeSpan getRelativeSizeSpan2f = new RelativeSizeSpan(2f);

    /**
     * Styles the characters from 0 up to textCount; textCount past the string's length makes
     * setSpan throw IndexOutOfBoundsException.
     */
    public static void setSpan(SpannableString mss, int textCount, float proportion) {
        // The red colour and the monospace font are applied in every case; proportion only picks
        // the size and whether gray is added.
        mss.setSpan(getForegroundColorSpan, 0, textCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的颜色
        mss.setSpan(getTypefaceSpan, 0, textCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // proportion is matched with exact float equality, so 1.0f, 1.1f and 2.0f must be passed
        // exactly as written to reach their branches.
        if(proportion == 1.0f) {
            mss.setSpan(getRelativeSizeSpan1f, 0, textCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only the 1.0f case adds gray on the same range as the red span, so that range
            // carries both colour spans.
            mss.setSpan(getForegroundColorSpanGray, 0, textCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(proportion == 1.1f){
            // 1.1f gives normal size like 1.0f but keeps only the red colour.
            mss.setSpan(getRelativeSizeSpan1f, 0, textCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else if(proportion == 2.0f){
            mss.setSpan(getRelativeSizeSpan2f, 0, textCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            // Any other value builds a new span; for example 1.5f gives text one and a half times
            // the normal size.
            mss.setSpan(new RelativeSizeSpan(proportion), 0, textCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Holds dates as unparsed strings with no checks, so any format or null is stored as given.
     */
    public static class DateRequestParam{
        String startDate;
        String endData;


        /**
         * An int whose meaning is left to the screens that read it.
         */
        int selectDateStyle;

        public DateRequestParam(String startDate, String endData, int selectDateStyle) {
            this.startDate = startDate;
            this.endData = endData;
            this.selectDateStyle = selectDateStyle;
        }

        public int getSelectDateStyle() {
            return selectDateStyle;
        }

        public void setSelectDateStyle(int selectDateStyle) {
            this.selectDateStyle = selectDateStyle;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndData() {
            return endData;
        }

        public void setEndData(String endData) {
            this.endData = endData;
        }
    }
}
