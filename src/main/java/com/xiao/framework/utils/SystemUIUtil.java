/*
 * Configures an activity window's system bars on Lollipop and later. setImmersive turns content
 * layout under the status bar on or off and can tint both bars. setStatusBarColor only tints the
 * status bar. Both methods return without effect for a null activity or an older platform, because
 * the window colour setters they call need API 21.
 */
package com.xiao.framework.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemUIUtil {

    private SystemUIUtil() {
    }

    /**
     * Lays the content under the status bar when contentFillStatusBar is set, and colours the
     * status and navigation bars; a null colour leaves that bar as it is.
     */
    public static void setImmersive(Activity activity, boolean contentFillStatusBar,
                                    Integer statusBarColor, Integer navigationBarColor) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The window must not have translucent status for setStatusBarColor to take effect, so
        // that flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw the bar backgrounds, and the colours set
        // below would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Starts from the decor view's current flags so any other bits already set are kept; only
        // the two layout bits are toggled.
        int flags = decor.getSystemUiVisibility();
        if (contentFillStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            // Passing false removes both bits again, so it undoes an earlier call with true.
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
        if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // This flag is needed for the colour to be drawn; translucency and layout flags are left
        // as they are.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
