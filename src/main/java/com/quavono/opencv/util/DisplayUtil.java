/*
 * Reads the screen's pixel size from the context's display metrics, the same measure
 * CameraGLSurfaceView keeps in ScreenP.
 */
package com.quavono.opencv.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DisplayUtil {

    private DisplayUtil() {
    }

    /** The screen's width (x) and height (y) in pixels. */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
