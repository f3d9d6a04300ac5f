/*
 * Rebuilds the layout params of every tab inside the TabLayout's first child, making the tabs
 * equal in width and inset by the given margins.
 */
package com.quanodex.xinghuo.manager.utils;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab layout tweaks.
 */
public class WidgetUtil {

    /**
     * Narrows each tab's underline by giving the tab view left and right margins in pixels;
     * negative values are taken as 0.
     */
    public static void setTabLine(TabLayout tabLayout, int left, int right) {
        // Does nothing unless the first child is a LinearLayout, the strip whose children are the
        // tab views.
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip equally; margins of 20 and 20 leave each tab
            // 40 px narrower than its share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = Math.max(0, left);
            params.rightMargin = Math.max(0, right);
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
