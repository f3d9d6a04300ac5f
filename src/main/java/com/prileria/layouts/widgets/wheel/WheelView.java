/*
 * Picker that lays out a fixed window of item views around the current index and rebuilds them on
 * each change. The adapter, visible count, cyclic flag and current item are shared state read by
 * rebuild(), which discards all children and asks the adapter for fresh views. Every row gets
 * equal weight, so itemHeight() is the view height split by the row count. Drags are turned into
 * whole-item steps through setCurrentItem, which notifies the listeners. dispatchDraw paints the
 * shadows over the rows on either side of the middle.
 */
package com.prileria.layouts.widgets.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel that shows the visible items around its current one (the current item in the
 * middle); dragging moves the current item by one for each item height dragged. Cyclic wheels
 * wrap around at their ends. Shadows fade the top and bottom items.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter adapter;
    private int currentItem;
    /**
     * The rows shown are 2 * (visibleItems / 2) + 1, so 5 shows two rows on each side of the
     * current one.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private View currentView;
    /**
     * lastY and dragged hold the drag in progress: the last touch y, and the distance not yet
     * turned into item steps.
     */
    private float lastY;
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // Keeps the current item inside a smaller adapter; an empty adapter puts it at 0.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    /** The three colours of the fading shadows, from the edge inwards. */
    public void setShadowColor(int start, int middle, int end) {
        int[] colors = new int[]{start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** The animated flag is taken as a plain move: the wheel shows the new item at once. */
    public void setCurrentItem(int index, boolean animated) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps negative and too-large indexes: with 10 items, -1 gives 9 and 12 gives 2.
            index = ((index % count) + count) % count;
        }
        // An unchanged index neither rebuilds nor notifies.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        // Iterates over a copy so a listener may add or remove listeners during the callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    /** The view of the current item. */
    public View getCurrentView() {
        return currentView;
    }

    private void rebuild() {
        removeAllViews();
        currentView = null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        int half = visibleItems / 2;
        // With currentItem 0, visibleItems 5 and 10 items, i runs from -2 to 2. A cyclic wheel
        // maps -2 and -1 to 8 and 9; otherwise those two rows are empty.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            if (cyclic && count > 0) {
                index = ((i % count) + count) % count;
            }
            // No cached view is passed. A slot outside the items, or a null item, becomes an empty
            // View that still takes up its row.
            View item = index >= 0 && index < count ? adapter.getItem(index, null, this) : null;
            if (item == null) {
                item = new View(getContext());
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
            addView(item, params);
            if (i == currentItem) {
                currentView = item;
            }
        }
    }

    private int itemHeight() {
        return getChildCount() == 0 ? 0 : getHeight() / getChildCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Stops scrolling parents from taking over the drag once it starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                int h = itemHeight();
                if (h > 0 && Math.abs(dragged) >= h) {
                    // Truncates toward zero and keeps the rest: with h = 40, dragged 95 gives 2
                    // steps and leaves 15, and -95 gives -2 and leaves -15.
                    int steps = (int) (dragged / h);
                    dragged -= steps * h;
                    // Dragging down moves to earlier items. Past the end of a non-cyclic wheel the
                    // move is ignored, but the distance is still used up.
                    setCurrentItem(currentItem - steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Each shadow covers the rows on one side of the middle: 5 rows of 40 px give 80 px at the
        // top and at the bottom.
        int h = itemHeight() * (visibleItems / 2);
        // The shadows exist only after setShadowColor, which sets both together, so checking one
        // is enough.
        if (topShadow != null && h > 0) {
            topShadow.setBounds(0, 0, getWidth(), h);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - h, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
}
