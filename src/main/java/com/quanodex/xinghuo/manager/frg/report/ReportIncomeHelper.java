/*
 * Shared helpers for report screens. They include a date-range holder, key strings for passing
 * dates, style and campus id, and a method that styles the first characters of a SpannableString.
 * The spans are static, created once and reused by every call.
 */
package com.quanodex.xinghuo.manager.frg.report;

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

    /**
     * Mutable holder for a start date string, an end date string and the selected date style.
     */
    public static class DateRequestParam {
        String startDate;
        String endData;
        @ReportStyle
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

    /**
     * The value of each key string matches its name, except EXTRA_KEY_BLCAMPUSID, whose value ends
     * in "blCampusId"; readers and writers must use the same constant.
     */
    public static final String BRENCH = "BRENCH";
    public static final String GROUNP = "GROUNP";
    public static final String CAMPUS = "CAMPUS";
    public static final String EXTRA_KEY_START_DATE = "EXTRA_KEY_START_DATE";
    public static final String EXTRA_KEY_ENDDATE = "EXTRA_KEY_ENDDATE";
    public static final String EXTRA_KEY_REPORTSTYLE = "EXTRA_KEY_REPORTSTYLE";
    public static final String EXTRA_KEY_BLCAMPUSID = "EXTRA_KEY_blCampusId";
    public static final String EXTRA_KEY_SELECTDATETIPSFRAGMENT_STYLETHEME = "EXTRA_KEY_SELECTDATETIPSFRAGMENT_STYLETHEME";

    /**
     * Always applies the red color and monospace spans over [0, end). end must lie within the
     * string. The proportion is compared exactly: 1.0f adds the unit-size span and the gray color
     * span, 1.1f adds only the unit-size span, and 2.0f adds the shared double-size span. Any
     * other value, such as 1.5f, gets a new RelativeSizeSpan.
     */
    public static void setSpan(SpannableString spannableString, int end, float proportion) {
        spannableString.setSpan(getForegroundColorSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getTypefaceSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (proportion == 1.0f) {
            spannableString.setSpan(getRelativeSizeSpan1f, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(getForegroundColorSpanGray, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (proportion == 1.1f) {
            spannableString.setSpan(getRelativeSizeSpan1f, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (proportion == 2.0f) {
            spannableString.setSpan(getRelativeSizeSpan2f, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new RelativeSizeSpan(proportion), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * These are created when the class loads, through ManagerApplication.getInstance(). The
     * application context must exist before first use, and the colors are fixed from then on.
     */
    public static ForegroundColorSpan getForegroundColorSpan = new ForegroundColorSpan(ManagerApplication.getInstance().getResources().getColor(R.color.AnezRed));
    public static ForegroundColorSpan getForegroundColorSpanGray = new ForegroundColorSpan(ManagerApplication.getInstance().getResources().getColor(R.color.lightgrey));
    /**
     * Like the color spans, these are single shared instances that setSpan attaches to every
     * string it styles.
     */
    public static TypefaceSpan getTypefaceSpan = new TypefaceSpan("monospace");
    public static RelativeSizeSpan getRelativeSizeSpan1f = new RelativeSizeSpan(1f);
    public static RelativeSizeSpan getRelativeSizeSpan2f = new RelativeSizeSpan(2f);

    /**
     * Source retention only, so the annotation marks style ints for tools and has no effect at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportStyle {
    }

}
