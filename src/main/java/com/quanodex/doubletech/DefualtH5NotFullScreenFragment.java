/*
 * Subclass that only turns off full-screen layout, keeping the parent's initial-title handling.
 */
package com.quanodex.doubletech;

/**
 * The same H5 page as DefualtH5Fragment, laid out below the status bar ("defaultNotFullScreen").
 */
public class DefualtH5NotFullScreenFragment extends DefualtH5Fragment {

    @Override
    public boolean isWebViewFullScreen() {
        // Overrides the parent's fixed true.
        return false;
    }

    @Override
    String getLogTag() {
        return "DefualtH5NotFullScreenFragment";
    }
}
