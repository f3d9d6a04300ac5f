/*
 * Fades views in and out through each view's ViewPropertyAnimator, which keeps one listener per
 * view across animations. Each fade first cancels whatever the view is running, then sets its
 * start state and attaches a listener. That listener reports to the optional AnimationListener
 * and, unless the AnimationListener says it handled the view, leaves the view in its final state.
 * crossFadeViews runs one fade-in and one fade-out together, with the same duration and no
 * listener.
 */
package com.quanodex.xinghuo.manager.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fade animations of whole layouts (the search bar over the title bar, the select-all bar).
 */
public class AnimationUtil {

    /**
     * In milliseconds, as passed to setDuration.
     */
    private static final long CROSS_FADE_DURATION = 300;

    /**
     * Callbacks of a fade. A listener that returns true from onAnimationEnd or onAnimationCancel
     * has handled the view itself; otherwise the view is left at the fade's final visibility.
     */
    public interface AnimationListener {
        boolean onAnimationStart(View view);

        boolean onAnimationEnd(View view);

        boolean onAnimationCancel(View view);
    }

    /** Fades the first view in and the second out; the second ends GONE. */
    public static void crossFadeViews(View showView, View hideView) {
        fadeInView(showView, CROSS_FADE_DURATION, null);
        fadeOutView(hideView, CROSS_FADE_DURATION, null);
    }

    /** Makes the view VISIBLE and fades it from transparent to opaque. */
    public static void fadeInView(final View view, long duration, final AnimationListener listener) {
        // Cancelling first runs the previous fade's cancel handling (a fade-out's sets GONE)
        // before the alpha and visibility below are set, so that handling cannot undo them.
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(view);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator keeps its listener for later animate() calls on the same view, so
                // it is cleared here to stop this fade's handling from running again.
                view.animate().setListener(null);
                if (listener == null || !listener.onAnimationEnd(view)) {
                    view.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener == null || !listener.onAnimationCancel(view)) {
                    view.setAlpha(1f);
                }
            }
        });
    }

    /** Fades the view out, then makes it GONE. */
    public static void fadeOutView(final View view, long duration, final AnimationListener listener) {
        // No start alpha is set, so a half-faded view fades on from where it is.
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(view);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                if (listener == null || !listener.onAnimationEnd(view)) {
                    // Alpha goes back to 1 after hiding, so a later plain setVisibility(VISIBLE)
                    // shows the view opaque.
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener == null || !listener.onAnimationCancel(view)) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1f);
                }
            }
        });
    }
}
