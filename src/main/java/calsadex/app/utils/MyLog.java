/*
 * Passes tag and message to android.util.Log at the matching level unless the shared enabled flag
 * is false. A null message goes through String.valueOf and is logged as the text "null".
 */
package calsadex.app.utils;

import android.util.Log;

/**
 * Log wrapper; {@link #enabled} turns the output off as a whole.
 */
public class MyLog {

    public static boolean enabled = true;

    private MyLog() {
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
