/*
 * Builds a bitmap at the system's notification large-icon size from a drawable resource: bitmap
 * drawables are scaled, and any other drawable is drawn onto a blank bitmap of that size.
 */
package cn.quanodex.xinghuo.course.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Bitmaps for notifications.
 */
public class ImageUtil {

    /**
     * The drawable as a bitmap of the size the system gives a notification's large icon.
     */
    public static Bitmap getNotifycationLargeBitmap(Context context, int resId) {
        Resources res = context.getResources();
        int w = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        int h = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // Scaling with filtering set to true smooths the result; a new bitmap is returned, and
            // the drawable's own bitmap is not changed.
            return Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), w, h, true);
        }
        // ARGB_8888 keeps an alpha channel, so transparent parts of the drawable stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds a drawable draws at zero size, so setting them to the full w by h makes
        // shapes and vectors fill the bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
