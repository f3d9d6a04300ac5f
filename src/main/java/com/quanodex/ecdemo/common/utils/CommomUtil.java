/*
 * Static helpers: dp to pixel conversion, and a process-wide click throttle shared by every
 * caller.
 */
package com.quanodex.ecdemo.common.utils;

import android.content.Context;
import android.os.SystemClock;

/**
 * Small view helpers: dp to pixels, and a guard against a second click that comes too soon after
 * the first (a double tap that would submit twice).
 */
public class CommomUtil {

    /** Clicks closer together than this count as one. */
    private static final long MIN_CLICK_INTERVAL = 800;
    /**
     * One timestamp for the whole app, so a click on one button also throttles clicks on another.
     */
    private static long lastClickTime;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; for example, 3dp at density 1.5 gives 4.5 + 0.5
        // = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /** True when this click follows the last accepted one too closely and is to be ignored. */
    public static synchronized boolean isInvalidClick() {
        long now = SystemClock.elapsedRealtime();
        // The first call always passes. For example, accepted at 1000 ms, a call at 1500 ms is
        // rejected and lastClickTime stays 1000, so a call at 1900 ms passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
