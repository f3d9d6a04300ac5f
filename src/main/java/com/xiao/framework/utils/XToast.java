/*
 * Static toast helpers. The resource overloads resolve the string and, like the short-text
 * overload, delegate to show(Context, CharSequence, int), which makes and shows the toast.
 */
package com.xiao.framework.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts; a null context or an empty text shows nothing. The duration is Toast.LENGTH_SHORT (0)
 * or Toast.LENGTH_LONG (1).
 */
public class XToast {

    private XToast() {
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        // The application context is used when there is one, so the toast does not hold the
        // calling activity; any duration other than LENGTH_LONG becomes LENGTH_SHORT.
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        // An unknown resource id makes getString throw Resources.NotFoundException before anything
        // is shown.
        show(context, context.getString(resId), duration);
    }
}
