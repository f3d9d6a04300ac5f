/*
 * Keeps the selected year, month and day and paints that month as a 7 by 6 grid, optionally
 * writing year and month into an attached TextView. Every month change goes through
 * setSelectYearMonth, which clamps the day and updates that text, and also clears the course
 * marks; setBusinessMonthAndRefresh fills them again, and onDraw looks them up with keys from
 * dateKey. onDraw and onTouchEvent share the same cell arithmetic based on getFirstColumn, so a
 * tap maps back to the day drawn under it.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quanodex.entity.CoursePeriodDateStyle;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One month of the date picker: a grid of six weeks (Sunday first) in which a tap selects a day.
 * The month is zero-based as in {@link Calendar}. Days that the server reports with courses get a
 * dot: red while an attendance is still open, grey when all are done.
 */
public class MonthDateView extends View {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;
    /**
     * These two values are the only marks that draw a dot; any other mark value for a day is
     * ignored.
     */
    private static final String HAS_UNCHECH_ATTENDANCE = "HAS_UNCHECH_ATTENDANCE";
    private static final String HAS_NO_UNCHECH_ATTENDANCE = "HAS_NO_UNCHECH_ATTENDANCE";

    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    /**
     * Optional; when set, every selection change rewrites its text with the year and the one-based
     * month.
     */
    private TextView dateView;
    private String curTab;
    /** "yyyy-MM-dd" -> the mark of that day */
    private final Map<String, String> marks = new HashMap<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        selPaint.setColor(Color.parseColor("#2F9BFF"));
        Calendar calendar = Calendar.getInstance();
        setSelectYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void setSelectYearMonth(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        // Clamps the day to the target month's length: day 31 moved into a 30-day month becomes
        // 30, and it stays 30 if the user then moves on to a 31-day month.
        mSelDay = Math.min(day, getMonthDays(year, month));
        if (dateView != null) {
            dateView.setText(mSelYear + "年" + (mSelMonth + 1) + "月");
        }
    }

    private static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() first so no leftover time fields affect the date; getActualMaximum then gives 28
        // to 31 for that month and year.
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Column of the first day of the month, 0 for Sunday. */
    private int getFirstColumn() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mSelYear, mSelMonth, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives the grid
        // column.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Shows the month of the given date with that day selected. */
    public void setDateToView(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        setSelectYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The marks belong to the previously shown month, so they are dropped until
        // setBusinessMonthAndRefresh supplies the new month's.
        marks.clear();
        invalidate();
    }

    /** The text view that shows the year and month of this view. */
    public void setDateView(TextView dateView) {
        this.dateView = dateView;
        // Re-applies the current selection only so that the new text view gets its text at once.
        setSelectYearMonth(mSelYear, mSelMonth, mSelDay);
    }

    /** Goes to the previous month; with invalidate false the view redraws when it is next shown. */
    public void onLeftClick(boolean invalidate) {
        // Month 0 wraps to month 11 of the previous year; the day keeps its number where the new
        // month allows.
        if (mSelMonth == 0) {
            setSelectYearMonth(mSelYear - 1, 11, mSelDay);
        } else {
            setSelectYearMonth(mSelYear, mSelMonth - 1, mSelDay);
        }
        marks.clear();
        if (invalidate) invalidate(); else postInvalidate();
    }

    /** Goes to the next month. */
    public void onRightClick(boolean invalidate) {
        // Month 11 wraps to month 0 of the next year.
        if (mSelMonth == 11) {
            setSelectYearMonth(mSelYear + 1, 0, mSelDay);
        } else {
            setSelectYearMonth(mSelYear, mSelMonth + 1, mSelDay);
        }
        marks.clear();
        if (invalidate) invalidate(); else postInvalidate();
    }

    /** The course tab (oto, mini, otm, shuangshi) whose course days are marked. */
    public void setCurTab(String curTab) {
        // Only a change to a different non-null tab drops the marks; nothing is redrawn here, so
        // they disappear at the next draw.
        if (curTab != null && !curTab.equals(this.curTab)) {
            marks.clear();
        }
        this.curTab = curTab;
    }

    /** Marks the days of the shown month that have courses. */
    public void setBusinessMonthAndRefresh(List<CoursePeriodDateStyle> styles) {
        marks.clear();
        if (styles != null) {
            for (CoursePeriodDateStyle style : styles) {
                // Entries without a date are skipped; a repeated date keeps the last entry's
                // value.
                if (style != null && style.getDateValue() != null) {
                    marks.put(style.getDateValue(), style.getHasValue());
                }
            }
        }
        invalidate();
    }

    public int getmSelYear() {
        return mSelYear;
    }

    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    private String dateKey(int day) {
        // Zero-pads month and day: month index 2 and day 5 give "-03-05" after the year, matching
        // the map's "yyyy-MM-dd" keys.
        return mSelYear + "-" + (mSelMonth < 9 ? "0" : "") + (mSelMonth + 1) + "-" + (day < 10 ? "0" : "") + day;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height the view becomes six square cells tall: 700 px wide gives 100 px
        // cells and a 600 px height.
        int cell = width / COLUMNS;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(width, cell * ROWS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / (float) COLUMNS;
        float cellH = getHeight() / (float) ROWS;
        int first = getFirstColumn();
        int days = getMonthDays(mSelYear, mSelMonth);
        for (int day = 1; day <= days; day++) {
            // The grid index counts cells from the top-left: with the first day in column 3, day
            // 10 is index 12, which is column 5 of row 1.
            int index = first + day - 1;
            float cx = (index % COLUMNS + 0.5f) * cellW;
            float cy = (index / COLUMNS + 0.5f) * cellH;
            boolean selected = day == mSelDay;
            if (selected) {
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, selPaint);
            }
            textPaint.setColor(selected ? Color.WHITE : Color.parseColor("#333333"));
            canvas.drawText(String.valueOf(day), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            String mark = marks.get(dateKey(day));
            if (HAS_UNCHECH_ATTENDANCE.equals(mark) || HAS_NO_UNCHECH_ATTENDANCE.equals(mark)) {
                dotPaint.setColor(HAS_UNCHECH_ATTENDANCE.equals(mark) ? Color.RED : Color.GRAY);
                canvas.drawCircle(cx, cy + cellH * 0.3f, 4, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Consuming the down event is what lets the view receive the matching up event.
                return true;
            case MotionEvent.ACTION_UP:
                // A release within 10 px of the press in both directions counts as a tap; a larger
                // movement is treated as a drag and selects nothing.
                if (Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
                    int column = (int) (event.getX() / (getWidth() / (float) COLUMNS));
                    int row = (int) (event.getY() / (getHeight() / (float) ROWS));
                    // This inverts the drawing layout: row 1, column 5 with the first day in
                    // column 3 gives 7 + 5 - 3 + 1 = 10. Blank cells before day 1 or after the
                    // last day fall outside the range and are ignored.
                    int day = row * COLUMNS + column - getFirstColumn() + 1;
                    if (day >= 1 && day <= getMonthDays(mSelYear, mSelMonth)) {
                        mSelDay = day;
                        invalidate();
                        // Runs any click listener after the new day is stored, so the listener can
                        // read it through getmSelDay.
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
