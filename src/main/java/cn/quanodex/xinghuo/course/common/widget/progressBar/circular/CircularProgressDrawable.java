/*
 * Animates without a timer: each draw works out the angle from the time since mStart and, while
 * running, invalidates itself to be drawn again. progressiveStop restarts the clock and clears
 * mRunning, so drawing goes on for one more full turn and then hands the drawable to the listener
 * once. stop ends at once and drops the listener.
 */
package cn.quanodex.xinghuo.course.common.widget.progressBar.circular;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A spinning arc: while running it turns once a second and redraws itself. progressiveStop lets
 * the current turn end and then tells its listener.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    /** Told when a progressive stop has finished. */
    public interface OnEndListener {
        void onEnd(CircularProgressDrawable drawable);
    }

    private static final long TURN_MS = 1000;
    private static final float SWEEP = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private boolean mRunning;
    private long mStart;
    private OnEndListener mEndListener;

    public CircularProgressDrawable(int color, float strokeWidth) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        // Half the stroke width, so the stroke centred on the arc stays inside the bounds.
        float inset = mPaint.getStrokeWidth() / 2f;
        mBounds.set(getBounds());
        mBounds.inset(inset, inset);
        long elapsed = SystemClock.uptimeMillis() - mStart;
        // One turn per TURN_MS: 1250 ms after the start gives 90°.
        float angle = (elapsed % TURN_MS) * 360f / TURN_MS;
        canvas.drawArc(mBounds, angle, SWEEP, false, mPaint);
        if (mRunning) {
            invalidateSelf();
        } else if (mEndListener != null && elapsed >= TURN_MS) {
            OnEndListener listener = mEndListener;
            mEndListener = null;
            listener.onEnd(this);
        } else if (mEndListener != null) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        if (!mRunning) {
            mRunning = true;
            // A start while already running is ignored, so the angle does not jump back to 0.
            mStart = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        // Dropping the listener means a pending progressive stop never reports its end.
        mEndListener = null;
        invalidateSelf();
    }

    /** Stops once the current turn has ended, then tells the listener. */
    public void progressiveStop(OnEndListener listener) {
        mEndListener = listener;
        mRunning = false;
        mStart = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
