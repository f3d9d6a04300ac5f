/*
 * A static logging front end that writes messages to Android logcat and hands the same text to one
 * process-wide delegate that is installed at runtime. Until installLogger is called, output goes
 * only to logcat, and i writes nothing unless its log flag is set. Each level method copies the
 * static delegate into a local before using it. throwable adds the stack trace to the message and
 * sends it through e when uploading, or through w otherwise.
 */
package com.xiao.framework.log;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;

public class KLog {
    /**
     * Shared by all callers and replaced as a whole by installLogger; it is null until then, and
     * again if null is installed.
     */
    private static KLogDelegate sDelegate;

    public static void installLogger(KLogDelegate delegate) {
        sDelegate = delegate;
    }


    public static void d(String tag, String msg) {
        // 调试日志不输出
    }

    /**
     * Writes nothing to logcat and does not ask for an immediate upload; the message reaches only
     * the delegate, if one is installed.
     */
    public static void i(String tag, String msg) {
        i(tag, msg, false, false);
    }


    public static void i(String tag, String msg, boolean log) {
        i(tag, msg, log, false);
    }

    /**
     * Logcat output is opt-in here, while w and e always write to logcat; the delegate is called
     * whatever log is.
     */
    public static void i(String tag, String msg, boolean log, boolean uploadRightNow) {
        if (log) {
            Log.i(tag, msg);
        }
        // Copying the field to a local keeps the null check and the call on the same reference,
        // even if installLogger runs on another thread in between.
        KLogDelegate delegate = sDelegate;
        if (delegate != null) {
            delegate.logI(tag, msg, uploadRightNow);
        }
    }


    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        KLogDelegate delegate = sDelegate;
        if (delegate != null) {
            delegate.logW(tag, msg);
        }
    }

    public static void e(String tag, String msg, boolean upload) {
        Log.e(tag, msg);
        KLogDelegate delegate = sDelegate;
        if (delegate != null) {
            delegate.logE(tag, msg, upload);
        }
    }

    public static void throwable(String tag, Throwable e, boolean upload) {
        throwable(tag, null, e, upload);
    }

    /**
     * A null throwable logs nothing. With msg "load failed" the text becomes "load failed", two
     * spaces, a newline, then the stack trace; a null or empty msg gives only the stack trace.
     */
    public static void throwable(String tag, String msg, Throwable e, boolean upload) {
        if (e == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = Log.getStackTraceString(e);
        } else {
            msg = msg + "  \n" + Log.getStackTraceString(e);
        }

        if (upload) {
            e(tag, msg, true);
            return;
        }

        w(tag, msg);
    }

    /**
     * With no delegate the request object is dropped, and nothing is written to logcat.
     */
    public static void uploadApiRequest(JsonObject bean) {
        KLogDelegate delegate = sDelegate;
        if (delegate != null) {
            delegate.uploadApiRequest(bean);
        }
    }

    public interface KLogDelegate {


        void logI(String tag, String msg, boolean rightNow);

        void logW(String tag, String msg);

        void logE(String tag, String msg, boolean rightNow);


        void logD(String tag, String msg);

        void uploadApiRequest(JsonObject apiRequest);
    }
}
