// Stand-in for SmartCropper (me.pqpo.smartcropperlib): shows a picture with a crop frame whose
// corners the user drags (no edge detection: the frame starts around the whole picture); crop()
// returns the part of the picture inside the frame.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap mBitmap;
    /** The crop frame, in bitmap pixels. */
    private final RectF mCrop = new RectF();
    private final Paint mLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCorner = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTouchRadius;
    private int mDragCorner = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        mLine.setColor(Color.CYAN);
        mLine.setStyle(Paint.Style.STROKE);
        mLine.setStrokeWidth(2 * density);
        mCorner.setColor(Color.CYAN);
        mTouchRadius = 24 * density;
    }

    public void setImageToCrop(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        if (bitmap != null) {
            // Every new image resets the frame to the whole bitmap; the library's view instead
            // runs its detector here and places four corner points around the document it finds.
            mCrop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    public Bitmap crop() {
        if (mBitmap == null) {
            return null;
        }
        int left = (int) Math.max(0, mCrop.left);
        int top = (int) Math.max(0, mCrop.top);
        int right = (int) Math.min(mBitmap.getWidth(), mCrop.right);
        int bottom = (int) Math.min(mBitmap.getHeight(), mCrop.bottom);
        if (right - left < 1 || bottom - top < 1) {
            return null;
        }
        // A plain rectangular cut; the library's crop() takes a free four-point outline and
        // straightens it with a perspective transform.
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }

    private RectF frameOnScreen() {
        RectF r = new RectF(mCrop);
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        RectF r = frameOnScreen();
        canvas.drawRect(r, mLine);
        float radius = mTouchRadius / 3;
        canvas.drawCircle(r.left, r.top, radius, mCorner);
        canvas.drawCircle(r.right, r.top, radius, mCorner);
        canvas.drawCircle(r.left, r.bottom, radius, mCorner);
        canvas.drawCircle(r.right, r.bottom, radius, mCorner);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        RectF r = frameOnScreen();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[][] corners = {{r.left, r.top}, {r.right, r.top}, {r.left, r.bottom}, {r.right, r.bottom}};
                mDragCorner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= mTouchRadius) {
                        mDragCorner = i;
                        break;
                    }
                }
                return mDragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mDragCorner < 0) {
                    return false;
                }
                Matrix inverse = new Matrix();
                getImageMatrix().invert(inverse);
                float[] p = {x - getPaddingLeft(), y - getPaddingTop()};
                inverse.mapPoints(p);
                float bx = Math.max(0, Math.min(mBitmap.getWidth(), p[0]));
                float by = Math.max(0, Math.min(mBitmap.getHeight(), p[1]));
                if (mDragCorner == 0 || mDragCorner == 2) {
                    mCrop.left = Math.min(bx, mCrop.right - 1);
                } else {
                    mCrop.right = Math.max(bx, mCrop.left + 1);
                }
                if (mDragCorner == 0 || mDragCorner == 1) {
                    mCrop.top = Math.min(by, mCrop.bottom - 1);
                } else {
                    mCrop.bottom = Math.max(by, mCrop.top + 1);
                }
                invalidate();
                return true;
            default:
                mDragCorner = -1;
                return true;
        }
    }
}
