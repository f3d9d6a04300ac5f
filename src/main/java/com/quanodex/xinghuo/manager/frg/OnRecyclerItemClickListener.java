/*
 * Turns raw touches on a RecyclerView into row taps and long presses. Every event the list sees
 * goes to one GestureDetector from onInterceptTouchEvent, which never claims the stream, so
 * scrolling and the rows' own touch handling go on as before. When the detector recognises a
 * gesture, the touch point is mapped to the child view under it and then to that child's
 * ViewHolder. The subclass's onItemClick or onItemLongClick then receives that ViewHolder.
 */
package com.quanodex.xinghuo.manager.frg;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch listener of a RecyclerView that reports a tap or a long press on a row with the row's
 * ViewHolder. Touches outside any row are ignored; the events still reach the list.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // The event's coordinates are relative to the RecyclerView, which is what
                        // findChildViewUnder expects.
                        RecyclerView.ViewHolder vh = findViewHolder(e);
                        if (vh != null) {
                            onItemClick(vh);
                        }
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        RecyclerView.ViewHolder vh = findViewHolder(e);
                        if (vh != null) {
                            onItemLongClick(vh);
                        }
                    }
                });
    }

    private RecyclerView.ViewHolder findViewHolder(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Null when the point is in padding, in a gap or below the last row; this is how touches
        // outside rows are dropped.
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture with the list, so the detector only watches the
        // events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
