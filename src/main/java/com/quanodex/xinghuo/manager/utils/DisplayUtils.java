/*
 * Converts density-independent sizes to pixels and reads the screen width from the context's
 * display metrics.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 is 27.5, stored as 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen width in pixels. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
