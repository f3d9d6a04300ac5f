// Stand-in for CalendarView (com.haibin.calendarview): a row of the seven days of the current
// week, Sunday first. Subclasses draw each day through the hooks; a tap selects a day (today is
// selected at first).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class WeekView extends View {
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    private final List<Calendar> mItems = new ArrayList<>();
    private int mSelected;

    public WeekView(Context context) {
        super(context);
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mSchemeTextPaint, mCurDayTextPaint}) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(textSize);
        }
        mSelectedPaint.setAntiAlias(true);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar day = (java.util.Calendar) now.clone();
        day.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - now.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 7; i++) {
            boolean today = day.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR)
                    && day.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR);
            if (today) {
                mSelected = i;
            }
            mItems.add(new Calendar(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1,
                    day.get(java.util.Calendar.DAY_OF_MONTH), today,
                    day.get(java.util.Calendar.MONTH) == now.get(java.util.Calendar.MONTH)));
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** Called before drawing, once the item size is known. */
    protected abstract void onPreviewHook();

    /** @return true to draw the scheme of a selected day too */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean selected = i == mSelected;
            boolean hasScheme = false;
            if (selected) {
                onDrawSelected(canvas, calendar, x, hasScheme);
            }
            onDrawText(canvas, calendar, x, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            mSelected = Math.max(0, Math.min(6, (int) (event.getX() / mItemWidth)));
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
