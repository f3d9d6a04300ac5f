/*
 * Reads screen size, density and status bar height from the context's resources, all in physical
 * pixels.
 */
package com.xiao.framework.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    private DisplayUtil() {
    }

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getDisplayWidth(Context context) {
        return getScreenMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return getScreenMetrics(context).heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at
        // density 1.5 gives 15.5, so 15, and 3 dp gives 5.0, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The status bar's height in pixels from the system dimension; 0 when there is none. */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource does not exist, so the size is read only for a
        // valid id.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
