/*
 * Draws each day cell of the calendar library's week strip: a blue circle behind the selected day,
 * a small grey dot for days with a scheme, and the day number in black, or in white when selected.
 * onPreviewHook recomputes the circle radius from the cell size, and each drawing callback centres
 * its output on the cell's left x plus half the item width.
 */
package com.quanodex.hrms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class IndexWeekView extends WeekView {

    /**
     * Fill paint for the scheme dot; onDrawScheme sets its colour again on every call.
     */
    private Paint mSchemeBasicPaint = new Paint();
    private int mRadius;

    private int mPadding;
    private int mW;
    private int mH;

    public IndexWeekView(Context context) {
        super(context);
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xFF333333);
        mSchemeBasicPaint.setFakeBoldText(true);

        mPadding = dipToPx(getContext(), 4);
        mH = dipToPx(getContext(), 2);
        mW = dipToPx(getContext(), 8);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs first: a 100 x 80 cell gives 80 / 5 = 16, then 16 * 2 = 32, then +
        // 6 for a 38 px radius.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2 + 6;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        mSelectedPaint.setColor(Color.parseColor("#4DA4FA"));
        // When today is selected it gets a blue ring instead of a filled disc.
        mSelectedPaint.setStyle(calendar.isCurrentDay()?Paint.Style.STROKE:Paint.Style.FILL);
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        mSchemeBasicPaint.setColor(calendar.isCurrentDay() ? Color.parseColor("#C5C8CC") : Color.parseColor("#C5C8CC"));
        // A 5 px dot, centred horizontally and placed 12 px above the bottom of the cell.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - 12, 5, mSchemeBasicPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        /*********  根据selected是否选中 ，设置 mCurMonthTextPaint ,mSchemeTextPaint， mCurDayTextPaint 的颜色**************/
        //isSelected true为选中，false 为默认状态未选中
        mCurMonthTextPaint.setColor(isSelected ? Color.WHITE : 0xFF000000);
        mSchemeTextPaint.setColor(isSelected ? Color.WHITE : 0xFF000000);
        // Today's number stays black even when selected, which keeps it readable inside the
        // unfilled ring.
        mCurDayTextPaint.setColor(0xFF000000);
        mCurMonthTextPaint.setColor(!isSelected ? 0xFF000000 : Color.WHITE);

        int cx = x + mItemWidth / 2;
        // Today always uses the current-day paint; other scheme days in the current month use the
        // scheme paint; every remaining day uses the month paint.
        if(hasScheme){
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mCurMonthTextPaint);
        }else{
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, calendar.isCurrentDay() ? mCurDayTextPaint :
                    mCurMonthTextPaint);
        }
    }

    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 4 dp at density 2.75 is 11.0,
        // plus 0.5 is 11.5, truncated to 11 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
