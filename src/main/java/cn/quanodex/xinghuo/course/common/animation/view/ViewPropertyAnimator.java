/*
 * Hands out the platform's own animator for a view: animate returns view.animate() unchanged, so
 * chained calls are the platform's.
 */
package cn.quanodex.xinghuo.course.common.animation.view;

import android.view.View;

/**
 * Entry to the property animations of a view: ViewPropertyAnimator.animate(view).translationY(0)...
 */
public final class ViewPropertyAnimator {

    private ViewPropertyAnimator() {
    }

    public static android.view.ViewPropertyAnimator animate(View view) {
        return view.animate();
    }
}
