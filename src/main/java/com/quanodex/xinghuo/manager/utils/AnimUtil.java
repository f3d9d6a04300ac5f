/*
 * Wraps a single ValueAnimator. setValueAnimator builds it and registers internal listeners that
 * forward to whatever UpdateListener and EndListener are set at the moment of each callback, so
 * the listeners may be set before or after it. startAnimator does nothing until setValueAnimator
 * has been called.
 */
package com.quanodex.xinghuo.manager.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * One ValueAnimator from a start to an end value, reporting each value to its update listener
 * and its end to its end listener (HrMenuPopWindow dims the window with it).
 */
public class AnimUtil {
    private ValueAnimator valueAnimator;
    private UpdateListener updateListener;
    private EndListener endListener;

    public interface UpdateListener {
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }

    /**
     * Each call builds a new animator in place of the previous one; the earlier animator is not
     * cancelled here.
     */
    public void setValueAnimator(float start, float end, long duration) {
        valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (updateListener != null) {
                    // ofFloat animates floats, so the value is a Float. For example, 1f to 0.5f
                    // over 300 ms passes values falling from 1 to 0.5.
                    updateListener.progress((Float) animation.getAnimatedValue());
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.endUpdate(animation);
                }
            }
        });
    }

    public void addUpdateListener(UpdateListener updateListener) {
        // Replaces any previous listener, because only one of each kind is held.
        this.updateListener = updateListener;
    }

    public void addEndListner(EndListener endListener) {
        this.endListener = endListener;
    }

    public void startAnimator() {
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }
}
