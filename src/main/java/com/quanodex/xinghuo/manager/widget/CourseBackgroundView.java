/*
 * Draws the time grid behind a weekly timetable. Hour labels from 08.00 to 24.00 run down the left
 * edge, with short tick lines between them and small dots marking the borders between the seven
 * day columns on each hour row. init derives the pixel spacing from the screen width. onMeasure
 * sizes the view to the full screen width and to a height that covers every tick, and onDraw walks
 * the ticks from top to bottom.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import calsadex.app.utils.os.JoyeEnvironment;

/**
 * 类描述：  课表背景
 */
public class CourseBackgroundView extends View {

    private Paint timePaint;
    private Paint pointPaint;
    private String[] time = {"08.00", "09.00", "10.00",
            "11.00", "12.00", "13.00", "14.00", "15.00",
            "16.00", "17.00", "18.00", "19.00", "20.00", "21.00", "22.00", "23.00", "24.00"};
    private int timeInterval;
    //边距30dp
    private int marginLeftSize;
    //内容的间隔
    private int contentInterval;
    //每小时3个刻度
    private static final int TIMEINTERVALCOUNT = 3;
    //每周7天
    private static final int WEEKCOUNT = 7;

    public CourseBackgroundView(Context context) {
        super(context);
        init();
    }

    public CourseBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        marginLeftSize = (int) dp2px(30);
        // Both spacings come from the width left after the margin, with integer division at each
        // step. For example, width 1080 and density 3 give a margin of 90, contentInterval 990/7 =
        // 141 and timeInterval 141/3 = 47.
        timeInterval = ((getScreenWidth() - marginLeftSize) / WEEKCOUNT) / TIMEINTERVALCOUNT;
        contentInterval = (getScreenWidth() - marginLeftSize) / WEEKCOUNT;
        timePaint = new Paint();
        timePaint.setTextSize(sp2px(10));
        timePaint.setColor(Color.BLACK);
        timePaint.setAntiAlias(true);

        pointPaint = new Paint();
        pointPaint.setColor(0x99000000);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs. With 17 labels, 3 ticks each and timeInterval 47,
        // the height is 17*3*47 = 2397 px.
        setMeasuredDimension(getScreenWidth(),
                time.length * TIMEINTERVALCOUNT * timeInterval);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //时间刻度
        for (int i = 1; i <= time.length * TIMEINTERVALCOUNT; i++) {
            // Every third tick is an hour row. For example, i = 3 draws the label time[0] "08.00"
            // with its baseline on that row, and i = 51 draws time[16].
            if (i % 3 == 0) {
                canvas.drawCircle(dp2px(1), timeInterval * i, dp2px(1), timePaint);
                canvas.drawText(time[i / 3 - 1], dp2px(2), timeInterval * i, timePaint);
                // Six dots for seven columns: j = 0..5 places them on the inner borders, at margin
                // + contentInterval*1 through margin + contentInterval*6.
                for (int j = 0; j < 6; j++) {
                    canvas.drawCircle(marginLeftSize + contentInterval * (j + 1), timeInterval * i,
                            dp2px(0.5f), pointPaint);
                }
            } else {
                canvas.drawLine(0, timeInterval * i, dp2px(10), timeInterval * i, timePaint);
            }
        }
    }

    public float dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // The added 0.5 rounds to the nearest value when callers cast the result to int.
        return dp * scale + 0.5f;
    }

    public float sp2px(int sp) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return sp * scale + 0.5f;
    }

    public int getScreenWidth() {
        JoyeEnvironment.Instance.getScreenWidth();
        return ((WindowManager) getContext()
                .getSystemService(
                        Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();

    }

    public int getScreenHeight() {
        return ((WindowManager) getContext()
                .getSystemService(
                        Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();

    }
}
