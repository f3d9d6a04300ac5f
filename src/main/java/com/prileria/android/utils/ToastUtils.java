/*
 * Every overload ends in the three-argument show, which makes the toast and shows it. The resource
 * overload looks up the string from the context first, so it needs its own null check before that
 * lookup.
 */
package com.prileria.android.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short (or the given length) toast; nothing for a null context or an empty text.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        // A resource that resolves to an empty string is also dropped by this check.
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }
}
