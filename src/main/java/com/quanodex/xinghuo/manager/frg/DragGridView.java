/*
 * Keeps the drag in a few fields. dispatchTouchEvent records each touch-down point. startDrag
 * turns the item there into mDragBitmap and hides it. onTouchEvent then feeds moves to moveTo and
 * ends the drag on up or cancel, and dispatchDraw paints the bitmap at the finger. A non-null
 * mDragBitmap is the only sign that a drag is running. mDragPosition and mDragView name the hidden
 * item's adapter position and its child view.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * A grid whose items can be dragged to another place. The owner starts a drag from its long-press
 * listener by posting mLongClickRunnable on mHandler; the item under the finger then follows the
 * finger (drawn as a picture of itself, the item left blank), and each time it passes over another
 * item the OnChanageListener is told to move it there (onChange(from, to)), so the owner reorders
 * its data and the grid shows the new order at once. Lifting the finger ends the drag.
 */
public class DragGridView extends GridView {

    public interface OnChanageListener {
        /** Move the item at from to to; the items between shift by one. */
        void onChange(int from, int to);

        /** Whether this grid is the last page of its pager, i.e. there is no page to drag onto. */
        boolean isLastPage();
    }

    /**
     * Bound to the main looper, so runnables posted here, such as mLongClickRunnable, run on the
     * thread that owns the view.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /** Starts dragging the item under the last touch-down point. */
    public final Runnable mLongClickRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    private OnChanageListener mOnChanageListener;
    /**
     * The touch-down point in this view's coordinates, set by every ACTION_DOWN.
     */
    private int mDownX;
    private int mDownY;
    /**
     * The latest finger point during a drag, which places the picture.
     */
    private int mMoveX;
    private int mMoveY;
    private int mDragPosition = INVALID_POSITION;
    private View mDragView;
    private Bitmap mDragBitmap;
    /**
     * The distance from the dragged item's top-left corner to the touch-down point, kept so the
     * picture does not jump to the finger.
     */
    private int mOffsetX;
    private int mOffsetY;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnChangeListener(OnChanageListener onChanageListener) {
        mOnChanageListener = onChanageListener;
    }

    public boolean isDragging() {
        return mDragBitmap != null;
    }

    private void startDrag() {
        // Uses the last down point, since the posted runnable carries no position of its own.
        int position = pointToPosition(mDownX, mDownY);
        if (position == INVALID_POSITION) {
            return;
        }
        // Child views exist only for visible items. With first visible position 8, position 10 is
        // child 2.
        View item = getChildAt(position - getFirstVisiblePosition());
        // A view that has not been laid out has no size to copy into a bitmap.
        if (item == null || item.getWidth() == 0 || item.getHeight() == 0) {
            return;
        }
        mDragPosition = position;
        mDragView = item;
        // For example, a touch-down at (130, 210) on an item whose left and top are 100 and 200
        // gives offsets 30 and 10.
        mOffsetX = mDownX - item.getLeft();
        mOffsetY = mDownY - item.getTop();
        mMoveX = mDownX;
        mMoveY = mDownY;
        mDragBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        // The picture is drawn before the item is hidden, so it shows the item's content.
        item.draw(new Canvas(mDragBitmap));
        item.setVisibility(View.INVISIBLE);
        // Stops a parent, such as a pager, from taking the move events away while dragging.
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded here, before the grid or its children handle the event, so the point is known
        // even when a child consumes the down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = (int) ev.getX();
            mDownY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mMoveX = (int) ev.getX();
                mMoveY = (int) ev.getY();
                moveTo(pointToPosition(mMoveX, mMoveY));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        // Every event is consumed during a drag, so the grid neither scrolls nor clicks meanwhile.
        return true;
    }

    /** The dragged item takes the place under the finger; the owner reorders its data. */
    private void moveTo(int position) {
        // Moves over empty space or the same cell are ignored, so onChange fires only when the
        // finger enters a new cell.
        if (position == INVALID_POSITION || position == mDragPosition) {
            return;
        }
        if (mOnChanageListener != null) {
            // For example, dragging from 2 onto 5 calls onChange(2, 5); the owner moves its item,
            // and the items at 3 to 5 shift back by one.
            mOnChanageListener.onChange(mDragPosition, position);
        }
        if (mDragView != null) {
            // After the reorder the old view shows another item, so it is made visible again.
            mDragView.setVisibility(View.VISIBLE);
        }
        mDragPosition = position;
        // The owner's adapter has been told of the change: hide the item now at the new place
        // once the grid has laid it out.
        post(new Runnable() {
            @Override
            public void run() {
                // Skipped if the drag ended before the post ran, so no item is left hidden.
                if (isDragging()) {
                    mDragView = getChildAt(mDragPosition - getFirstVisiblePosition());
                    if (mDragView != null) {
                        mDragView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Shows the hidden item again and clears all drag state. Setting mDragBitmap to null is what
     * makes isDragging false.
     */
    private void stopDrag() {
        if (mDragView != null) {
            mDragView.setVisibility(View.VISIBLE);
        }
        mDragView = null;
        mDragBitmap = null;
        mDragPosition = INVALID_POSITION;
        // Lets parents intercept touches again.
        getParent().requestDisallowInterceptTouchEvent(false);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            // Drawn after the children so it stays on top. With offsets 30 and 10 and the finger
            // at (300, 400), it goes to (270, 390).
            canvas.drawBitmap(mDragBitmap, mMoveX - mOffsetX, mMoveY - mOffsetY, null);
        }
    }
}
