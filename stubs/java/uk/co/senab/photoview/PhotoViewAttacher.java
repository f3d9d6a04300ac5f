// Stand-in for PhotoView (uk.co.senab.photoview) in the rotation-enabled form the app was written
// for (the served 1.2.4 has no rotation gesture): makes an ImageView zoomable by pinch and double
// tap, draggable when zoomed, and, when rotatable, turnable with two fingers, snapping to a right
// angle on release when asked. It reports taps, scale and matrix changes and the rotation.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnScaleChangeListener {
        void onScaleChange(float scaleFactor, float focusX, float focusY);
    }

    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnRotateListener {
        void onRotate(int degree);
    }

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private OnScaleChangeListener mScaleChangeListener;
    private OnMatrixChangedListener mMatrixChangeListener;
    private OnRotateListener mRotateListener;
    private boolean mRotatable;
    private boolean mToRightAngle;
    private float mRotation;
    private float mLastAngle = Float.NaN;
    private float mLastX;
    private float mLastY;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        if (imageView instanceof PhotoView) {
            PhotoViewAttacher old = ((PhotoView) imageView).attacher();
            if (old != null) {
                mPhotoTapListener = old.mPhotoTapListener;
                mScaleChangeListener = old.mScaleChangeListener;
                mMatrixChangeListener = old.mMatrixChangeListener;
                mRotateListener = old.mRotateListener;
                imageView.removeOnLayoutChangeListener(old);
            }
            ((PhotoView) imageView).setAttacher(this);
        }
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        float scale = getScale();
                        if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                            factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, factor));
                            mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                            if (mScaleChangeListener != null) {
                                mScaleChangeListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                            }
                            apply();
                        }
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                apply();
                return true;
            }
        });
        update();
    }

    void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    void setOnScaleChangeListener(OnScaleChangeListener listener) {
        mScaleChangeListener = listener;
    }

    void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    void setOnRotateListener(OnRotateListener listener) {
        mRotateListener = listener;
    }

    public void setRotatable(boolean rotatable) {
        mRotatable = rotatable;
    }

    public void setToRightAngle(boolean toRightAngle) {
        mToRightAngle = toRightAngle;
    }

    private float getScale() {
        float[] v = new float[9];
        mSuppMatrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    /** Fits the picture into the view and drops any zoom, drag and rotation. */
    void update() {
        Drawable d = mImageView.getDrawable();
        int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        mSuppMatrix.reset();
        mRotation = 0;
        apply();
    }

    private void apply() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
        if (mMatrixChangeListener != null) {
            RectF rect = getDisplayRect();
            if (rect != null) {
                mMatrixChangeListener.onMatrixChanged(rect);
            }
        }
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mLastAngle = event.getPointerCount() == 2 ? angle(event) : Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2 && mRotatable && !Float.isNaN(mLastAngle)) {
                    float a = angle(event);
                    float delta = a - mLastAngle;
                    mLastAngle = a;
                    mRotation += delta;
                    mSuppMatrix.postRotate(delta, v.getWidth() / 2f, v.getHeight() / 2f);
                    apply();
                } else if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress() && getScale() > MIN_SCALE) {
                    mSuppMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    apply();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2 && mRotatable && !Float.isNaN(mLastAngle)) {
                    mLastAngle = Float.NaN;
                    finishRotation(v);
                }
                int up = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(up);
                mLastY = event.getY(up);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastAngle = Float.NaN;
                if (getScale() <= MIN_SCALE) {
                    float rotation = mRotation;
                    Matrix keepRotation = new Matrix();
                    keepRotation.setRotate(rotation, v.getWidth() / 2f, v.getHeight() / 2f);
                    mSuppMatrix.set(keepRotation);
                    apply();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void finishRotation(View v) {
        if (mToRightAngle) {
            float snapped = Math.round(mRotation / 90f) * 90f;
            mSuppMatrix.postRotate(snapped - mRotation, v.getWidth() / 2f, v.getHeight() / 2f);
            mRotation = snapped;
            apply();
        }
        if (mRotateListener != null) {
            mRotateListener.onRotate((int) ((mRotation % 360 + 360) % 360));
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
