/*
 * One matrix is kept as the image matrix. fitImage sets it to a centered fit of the drawable, and
 * zoomBy and dragging add scales and translations on top of that fit, each followed by
 * fixTranslation and setImageMatrix. The field scale is the zoom relative to the fit. It decides
 * whether drags pan and whether canScrollHorizontally reports room left, which ExtendedViewPager
 * checks before turning the page. A new drawable or a new view size returns to the fit and drops
 * any zoom or pan.
 */
package calsadex.app.imageselector.preview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its picture and lets the user zoom it (pinch, or double tap between
 * 1x and {@link #DOUBLE_TAP_SCALE}x, up to {@link #MAX_SCALE}x) and move the zoomed picture; a
 * single tap is a click.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Both factors are relative to the fitted size, not to the picture's pixels.
     */
    static final float MAX_SCALE = 4f;
    static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Holds the fit, zoom and pan together, and is passed to setImageMatrix after every change.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Stays between 1 (fitted) and MAX_SCALE, because zoomBy clamps every change into that range.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed so that setImageMatrix is what places the picture.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the last scale event, so many small steps, such
                // as 1.05 each, add up during a pinch.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles: any zoom goes back to the fit; otherwise the view zooms 2x
                // around the tapped point.
                if (scale > 1f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distance scrolled, the previous position minus the current
                // one, so they are negated to make the picture follow the finger. When fitted the
                // picture is already centered, so a drag does nothing.
                if (scale > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    fixTranslation();
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    /**
     * 1 when fitted, up to MAX_SCALE.
     */
    public float getCurrentZoom() {
        return scale;
    }

    /** Back to the whole picture fitted in the view. */
    public void resetZoom() {
        scale = 1f;
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture needs a new fit, so any zoom from the previous picture is dropped.
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so a resize such as a rotation refits and loses the
        // zoom.
        resetZoom();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        matrix.reset();
        // Before layout or without a sized drawable, the matrix stays identity. Example: a
        // 1000x500 picture in a 500x500 view scales by 0.5 to 500x250 and is centered with its top
        // at 125.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the product, then applies only the part that is left. Example: scale 3 and factor
        // 2 give target 4 and applied 4/3; at scale 1, factor 0.5 gives applied 1, so nothing
        // changes.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        float applied = target / scale;
        scale = target;
        // Scaling around the focus keeps the point under the fingers or the tap in place before
        // fixTranslation corrects the edges.
        matrix.postScale(applied, applied, focusX, focusY);
        fixTranslation();
        setImageMatrix(matrix);
    }

    /**
     * The picture's rectangle in view coordinates under the current matrix, or null without a
     * drawable.
     */
    private RectF imageBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Keeps the picture over the view: centred when smaller, edge to edge when larger. */
    private void fixTranslation() {
        RectF r = imageBounds();
        if (r == null) {
            return;
        }
        float dx = 0;
        float dy = 0;
        // Example for a smaller picture: 400 wide in a 500 view with left at 20 gives dx = 50 - 20
        // = 30, which centers it. For a larger one: 1000 wide with left at 100 gives dx = -100, so
        // no gap is left on the left.
        if (r.width() <= getWidth()) {
            dx = (getWidth() - r.width()) / 2f - r.left;
        } else if (r.left > 0) {
            dx = -r.left;
        } else if (r.right < getWidth()) {
            dx = getWidth() - r.right;
        }
        if (r.height() <= getHeight()) {
            dy = (getHeight() - r.height()) / 2f - r.top;
        } else if (r.top > 0) {
            dy = -r.top;
        } else if (r.bottom < getHeight()) {
            dy = getHeight() - r.bottom;
        }
        // Posted after the scale or drag, so the correction applies in view coordinates.
        matrix.postTranslate(dx, dy);
    }

    /** Horizontal scrolling that the zoomed picture still has, so the pager can tell. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF r = imageBounds();
        if (r == null || scale <= 1f) {
            return false;
        }
        // The 0.5 px allowance absorbs float rounding, so a picture lying edge to edge counts as
        // being at the edge and the pager can turn the page.
        return direction < 0 ? r.left < -0.5f : r.right > getWidth() + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so pinch, tap, double tap and drag can all be
        // recognised. Returning true keeps the rest of the gesture coming to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
