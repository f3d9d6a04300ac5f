/*
 * setColor darkens the given colour by the alpha and applies it to the activity's status bar.
 */
package calsadex.app.utils.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * @param statusBarAlpha 0 (the colour as given) to 255 (black): darkens the colour
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // Window.setStatusBarColor exists only from Lollipop on; older systems are left unchanged.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The bar colour only shows when the window draws system bar backgrounds and the
        // translucent status flag is off.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    static int calculateStatusColor(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        // Scales the colour toward black and makes it opaque: red 200, green 100, blue 50 with
        // alpha 51 gives a factor of 0.8 and the colour 0xFFA05028.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
