/*
 * Gives list adapters a one-time slide-in for their first rows. A subclass's updateItems sets
 * animateItems, and its onBindViewHolder passes each row view to runEnterAnimation, which moves
 * the view one screen height down and animates it back to zero. lastAnimatedPosition holds the
 * highest row animated so far, so rows slide only as new positions are reached. resetAnimation
 * sets it back to -1, and nothing in this class calls it. The click listener is only stored here
 * for subclasses.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A list adapter whose rows slide in from the bottom the first time they are bound. Only the first
 * ANIMATED_ITEMS_COUNT rows (or the count given to setItemCount) slide, and only after updateItems was called with animated true;
 * every row is animated at most once until the list is refilled.
 */
public abstract class AnimationUpdateItemRecyclerViewAdapter<T> extends UpdateItemRecyclerViewAdapter<T> {

    protected static final int ANIMATED_ITEMS_COUNT = 8;

    /** Set by subclasses in updateItems. */
    protected boolean animateItems = false;

    protected int lastAnimatedPosition = -1;

    /** How many of the first rows slide in; ANIMATED_ITEMS_COUNT unless a subclass sets it. */
    protected int animatedItemsCount = ANIMATED_ITEMS_COUNT;

    protected OnItemClickListener<T> mOnItemClickListener;

    protected AnimationUpdateItemRecyclerViewAdapter(Context ctx) {
        super(ctx);
    }

    protected AnimationUpdateItemRecyclerViewAdapter(Context ctx, OnItemClickListener<T> itemClickListener) {
        super(ctx);
        this.mOnItemClickListener = itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    /** Sets how many of the first rows slide in (not the number of rows, which datas gives). */
    protected void setItemCount(int animatedItemsCount) {
        this.animatedItemsCount = animatedItemsCount;
    }

    /** Call from onBindViewHolder with the row's view. */
    protected void runEnterAnimation(View view, int position) {
        // Only positions below animatedItemsCount - 1 get past this check. With the default 8 that
        // is positions 0 to 6, and position 7 onward binds with no animation. With animateItems
        // false, every row returns here.
        if (!animateItems || position >= animatedItemsCount - 1) {
            return;
        }
        // A row slides only if its position is past the highest one animated so far. Scrolling
        // back up rebinds rows 0..lastAnimatedPosition without moving them.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // Starting one screen height lower puts the row below the visible area. The
            // interpolator with factor 3 moves it fast at first, then eases it into place over 700
            // ms.
            view.setTranslationY(view.getResources().getDisplayMetrics().heightPixels);
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }
    }

    /** Lets the next bound rows slide in again, e.g. after the list was refilled. */
    public void resetAnimation() {
        lastAnimatedPosition = -1;
    }
}
