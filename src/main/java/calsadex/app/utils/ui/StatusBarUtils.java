/*
 * Switches the status bar icons between dark and light on Marshmallow and later.
 */
package calsadex.app.utils.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Dark status bar icons (for a light bar) when dark is true, light icons otherwise.
     */
    public static void StatusBarLightMode(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Reads the flags, changes one bit and writes them back, so system UI flags already set
        // are kept; the light status bar flag doesn't exist below M, hence the early return.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
