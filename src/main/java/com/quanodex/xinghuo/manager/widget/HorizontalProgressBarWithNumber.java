/*
 * Draws the standard horizontal progress bar, then paints the integer percentage centred over it
 * with a black 12sp paint set up in the constructor.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that writes its progress in per cent over its middle.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ascent is negative and descent positive, so subtracting half their sum from the
        // mid-height puts the glyphs' vertical centre on the bar's centre line.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // Integer division truncates: progress 37 of max 200 gives 3700 / 200 = 18%; max is raised
        // to 1 so a zero max cannot divide by zero.
        canvas.drawText(getProgress() * 100 / Math.max(1, getMax()) + "%", getWidth() / 2f, y, textPaint);
    }
}
