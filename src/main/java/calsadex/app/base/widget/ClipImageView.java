/*
 * Keeps one Matrix that maps the picture into the view. fitToFrame resets it whenever the size or
 * the bitmap changes, touch gestures add translations and capped scalings to it, and checkClipArea
 * corrects it on release so the picture covers the frame again. The frame is recomputed in
 * onSizeChanged and drawn with a shade around it in onDraw. clip renders the drawable through the
 * same matrix, offset by the frame's corner.
 */
package calsadex.app.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture under a square frame (the view's width less {@link #FRAME_MARGIN_DP} dp on each
 * side) that the user moves and zooms the picture into; {@link #clip()} gives what lies in the
 * frame.
 */
public class ClipImageView extends AppCompatImageView {

    static final int FRAME_MARGIN_DP = 20;
    /**
     * Upper bound on the scale during a pinch; there is no lower bound while pinching, because
     * checkClipArea scales the picture back up on release.
     */
    private static final float MAX_SCALE = 5f;

    private final Matrix matrix = new Matrix();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    /**
     * Pointer count of the previous event; when it changes, the pan reference point is reset so
     * that adding or lifting a finger does not make the picture jump.
     */
    private int lastPointerCount;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, converted to pixels with the screen density.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // Caps the result at MAX_SCALE: at scale 4 a factor of 1.5 would give 6, so the
                // factor becomes 5 / 4 = 1.25.
                if (current * factor > MAX_SCALE) {
                    factor = MAX_SCALE / current;
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** The frame, in view coordinates. */
    public RectF getClipRect() {
        // Returns a copy, so callers cannot move the frame.
        return new RectF(frame);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Before layout the frame has zero width, so the picture is left unscaled and
        // onSizeChanged fits it later.
        fitToFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float margin = FRAME_MARGIN_DP * getResources().getDisplayMetrics().density;
        // The frame is a square centred in the view. On a 1080 x 1920 view at density 3 the margin
        // is 60, side is 960, left is 60 and top is 480. A view smaller than the two margins gives
        // a negative side and an empty frame, which turns off drawing and clipping.
        float side = Math.min(w, h) - 2 * margin;
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        frame.set(left, top, left + side, top + side);
        fitToFrame();
    }

    /** Scales the picture so that it just covers the frame, centred on it. */
    private void fitToFrame() {
        Drawable d = getDrawable();
        matrix.reset();
        if (d != null && frame.width() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // The larger ratio makes the picture cover the frame and crops the other dimension. A
            // 2000 x 1000 picture in a 960 frame gets s = max(0.48, 0.96) = 0.96 and becomes 1920
            // x 960; with the frame centred at (540, 960) it is then moved by (540 - 960, 960 -
            // 480).
            float s = Math.max(frame.width() / d.getIntrinsicWidth(), frame.height() / d.getIntrinsicHeight());
            matrix.postScale(s, s);
            matrix.postTranslate(frame.centerX() - d.getIntrinsicWidth() * s / 2f,
                    frame.centerY() - d.getIntrinsicHeight() * s / 2f);
        }
        setImageMatrix(matrix);
    }

    /**
     * Reads the x scale entry, which is the picture's scale because the matrix is only ever scaled
     * uniformly and translated.
     */
    private float currentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /**
     * The picture's rectangle in view coordinates: its intrinsic size mapped through the matrix.
     */
    private RectF imageBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        return r;
    }

    /**
     * Makes the picture cover the whole frame again (scaling it up and moving it as needed), so
     * that a clip has no empty part.
     */
    public void checkClipArea() {
        RectF r = imageBounds();
        if (r == null || frame.isEmpty()) {
            return;
        }
        if (r.width() < frame.width() || r.height() < frame.height()) {
            // Scales about the frame's centre by the larger shortfall ratio, so both sides become
            // at least as large as the frame.
            float s = Math.max(frame.width() / r.width(), frame.height() / r.height());
            matrix.postScale(s, s, frame.centerX(), frame.centerY());
            r = imageBounds();
        }
        float dx = 0;
        float dy = 0;
        // After the scaling the picture is at least as large as the frame, so at most one edge per
        // axis can lie inside it, and that edge is moved onto the frame's edge; a left edge at 100
        // with the frame's at 60 gives dx = -40.
        if (r.left > frame.left) {
            dx = frame.left - r.left;
        } else if (r.right < frame.right) {
            dx = frame.right - r.right;
        }
        if (r.top > frame.top) {
            dy = frame.top - r.top;
        } else if (r.bottom < frame.bottom) {
            dy = frame.bottom - r.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /** What lies in the frame, as a bitmap of the frame's size; null without a picture. */
    public Bitmap clip() {
        Drawable d = getDrawable();
        if (d == null || frame.isEmpty()) {
            return null;
        }
        // The output has the frame's size in view pixels, cut to whole pixels, not the picture's
        // own resolution.
        Bitmap out = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Moves the frame's top-left corner to the bitmap's origin, then applies the matrix used
        // on screen, so the bitmap holds exactly what the frame shows.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        d.draw(canvas);
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        Path shade = new Path();
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The frame is added in the opposite direction, so under the default winding fill it
        // becomes a hole and only the area around it is shaded.
        shade.addRect(frame, Path.Direction.CCW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, so a pinch both zooms and, through the averaged point
        // below, pans.
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // Averages the pointers into one point; a MotionEvent always holds at least one pointer,
        // so count is never zero.
        x /= count;
        y /= count;
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
        }
        lastPointerCount = count;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                setImageMatrix(matrix);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                // On release the picture is corrected so it covers the frame after any pan or
                // pinch that left a gap.
                checkClipArea();
                break;
            default:
                break;
        }
        // Consumes every event so the view receives the whole gesture, including its moves and the
        // release.
        return true;
    }
}
