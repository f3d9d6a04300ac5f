/*
 * Reads the screen size, the orientation and the status bar height from the context's resources,
 * and converts dp to pixels with the display density.
 */
package cn.quanodex.xinghuo.course.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen sizes, orientation and dp conversion.
 */
public class DisplayUtil {

    public static boolean isScreenPortrait(Context context) {
        // Any orientation other than landscape counts as portrait, an undefined one included.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 gives
        // 15, and 3 dp at 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dip * density + 0.5f);
    }

    /** Height of the status bar from the system dimension, 0 where there is none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, which is why the id is
        // checked before it is read.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
