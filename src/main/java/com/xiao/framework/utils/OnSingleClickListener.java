package com.xiao.framework.utils;

import android.view.View;

/**
 * A click listener that drops the clicks that follow a handled click within
 * {@link #MIN_CLICK_DELAY_TIME} ms, so that a double tap does not open a screen twice.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 500;

    /**
     * Time of the last handled click for this instance, 0 until the first click; dropped clicks
     * don't update it.
     */
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = android.os.SystemClock.elapsedRealtime();
        // Clicks at 1000, 1300 and 1600 ms: the first runs, the second is only 300 ms later and is
        // dropped, and the third is 600 ms after the handled one and runs.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
