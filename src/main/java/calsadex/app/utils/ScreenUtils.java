/*
 * Converts pixels to density-independent pixels and looks up the status bar height in the
 * platform's resources.
 */
package calsadex.app.utils;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 100 px at density 3 is 33.33, plus 0.5
        // gives 33.83, which is cast to 33.
        return (int) (px / density + 0.5f);
    }

    /** The status bar's height in pixels, from the system dimension; 0 when there is none. */
    public static int getStateBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
