/*
 * Web page fragment that always draws under the status bar and shows an opener-supplied title
 * before the page loads. It registers no native methods of its own.
 */
package com.quanodex.doubletech;

import android.text.TextUtils;

/**
 * An H5 page drawn under the status bar ("defaultFullScreen"), with the title that the opener gave
 * in INIT_TITLE until the page sets its own.
 */
public class DefualtH5Fragment extends BaseWebViewBarFragment {
    public static final String INIT_TITLE = "init_title";

    @Override
    public boolean isWebViewFullScreen() {
        return true;
    }

    @Override
    public void onBeforLoadUrl() {
        super.onBeforLoadUrl();
        // Runs after the base's onBeforLoadUrl, so the opener's title replaces whatever the base
        // set.
        String initTitle = getActivity().getIntent().getStringExtra(INIT_TITLE);
        // An empty or missing INIT_TITLE, or no title view, leaves the base's title in place.
        if (!TextUtils.isEmpty(initTitle) && titleTv != null) {
            titleTv.setText(initTitle);
        }
    }

    @Override
    protected void registerNativeMethod() {
    }

    @Override
    String getLogTag() {
        return "DefualtH5Fragment";
    }
}
