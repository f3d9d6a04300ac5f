/*
 * Static pass-throughs to the platform View translation getter and setter, so callers read and
 * move a view's vertical offset in pixels.
 */
package cn.quanodex.xinghuo.course.common.animation;

import android.view.View;

/**
 * Reads and sets the animated properties of a view.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
