/*
 * Shows an image fitted and centred in the view through one Matrix, then lets a pinch scale that
 * matrix and a one-finger drag translate it. fitImage rebuilds the base matrix whenever the size
 * or drawable changes and resets mScale to 1, so mScale is the zoom on top of the fitted size,
 * kept between MIN_SCALE and MAX_SCALE. The scale detector sees every touch event first.
 * onTouchEvent pans only when no pinch is in progress and the image is zoomed in, and treats a
 * lift without zoom as a click.
 */
package cn.quanodex.xinghuo.course.common.widget.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits the view and can be zoomed with two fingers (1x to 4x) and moved with one.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Zoom relative to the fitted image; only onScale and fitImage change it.
     */
    private float mScale = 1f;
    /**
     * Last touch position, used to turn each move event into a pan delta.
     */
    private float mLastX;
    private float mLastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The factor is clamped through the total: at mScale 3.5 and factor 1.5 the target
                // is min(4, 5.25) = 4, so the applied factor becomes 4 / 3.5, about 1.14.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * factor));
                factor = target / mScale;
                mScale = target;
                // Scaling around the focus point keeps the spot between the fingers in place on
                // screen.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    /** Fits the whole image into the view, centred. */
    private void fitImage() {
        Drawable d = getDrawable();
        // The size check makes this do nothing until the view is laid out; onSizeChanged calls it
        // again once it has a size.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // For a 1080x1920 view and a 500x1000 image, scale is min(2.16, 1.92) = 1.92, so the image
        // becomes 960x1920 and is moved 60 px right and 0 px down.
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        mScale = 1f;
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag pans only when zoomed in and not mid-pinch, so an unzoomed image stays
                // fitted.
                if (!mScaleDetector.isInProgress() && mScale > MIN_SCALE) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, tracking moves to the other finger, otherwise the
                // next move would jump by the distance between them: if pointer 0 lifts, pointer 1
                // is used, else pointer 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
                // A tap on a zoomed image is not reported as a click.
                if (mScale <= MIN_SCALE) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
