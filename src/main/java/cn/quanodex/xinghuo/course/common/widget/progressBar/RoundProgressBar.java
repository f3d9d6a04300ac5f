/*
 * Draws a light grey ring with an arc over it for the progress, starting at the top and running
 * clockwise. While paused, the arc is a darker grey and two bars are drawn in the middle. Each
 * setter stores or clamps its value and calls invalidate, so onDraw always paints the latest
 * state.
 */
package cn.quanodex.xinghuo.course.common.widget.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to 1); paused, it is drawn grey with a pause
 * mark in its middle.
 */
public class RoundProgressBar extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mProgress;
    private boolean mPause;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 2 dp to pixels; both paints use this width.
        float stroke = 2 * context.getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(0xFFDDDDDD);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(0xFF2E8AE6);
    }

    /** The share done, from 0 to 1. */
    public void setProgress(float progress) {
        // Clamped, so 1.5 draws a full ring and -0.2 draws none.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setPause(boolean pause) {
        mPause = pause;
        invalidate();
    }

    public boolean isPause() {
        return mPause;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by the stroke width so the stroke, which is centred on the oval, stays inside the
        // view.
        float inset = mRingPaint.getStrokeWidth();
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(mOval, mRingPaint);
        mProgressPaint.setColor(mPause ? 0xFF999999 : 0xFF2E8AE6);
        // Starts at -90°, the top of the ring: a progress of 0.25 sweeps 90°, reaching the right
        // side.
        canvas.drawArc(mOval, -90, 360 * mProgress, false, mProgressPaint);
        if (mPause) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // The bars are 2h tall and h apart: a height of 60 gives h = 10, with bars at cx ± 5
            // running from cy - 10 to cy + 10.
            float h = getHeight() / 6f;
            canvas.drawLine(cx - h / 2, cy - h, cx - h / 2, cy + h, mProgressPaint);
            canvas.drawLine(cx + h / 2, cy - h, cx + h / 2, cy + h, mProgressPaint);
        }
    }
}
