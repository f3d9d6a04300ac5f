/*
 * Adds the same one-time slide-in to swipe-menu list adapters. Subclasses set animateItems and
 * call runEnterAnimation while binding, and lastAnimatedPosition keeps each row from sliding twice
 * until resetAnimation sets it back to -1.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A swipe-menu list adapter whose first rows slide in from below after an animated update, like
 * AnimationUpdateItemRecyclerViewAdapter.
 */
public abstract class AnimationUpdateItemSwipeRecyclerViewAdapter<T> extends UpdateItemSwipeRecyclerViewAdapter<T> {

    protected static final int ANIMATED_ITEMS_COUNT = 8;

    protected boolean animateItems = false;

    protected int lastAnimatedPosition = -1;

    protected int animatedItemsCount = ANIMATED_ITEMS_COUNT;

    protected AnimationUpdateItemSwipeRecyclerViewAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Slides the row in once, when animated updates are on and the row is among the first ones.
     */
    protected void runEnterAnimation(View view, int position) {
        // With the default count of 8, rows 0 to 6 can slide and rows 7 onward never do.
        if (!animateItems || position >= animatedItemsCount - 1) {
            return;
        }
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // The row starts one screen height lower, below the visible area, then eases back to
            // its place in 700 ms.
            view.setTranslationY(view.getResources().getDisplayMetrics().heightPixels);
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }
    }

    public void resetAnimation() {
        lastAnimatedPosition = -1;
    }
}
