/*
 * Debug logging under one fixed tag.
 */
package com.quanodex.ecdemo.common.utils;

import android.util.Log;

/**
 * Debug log of the chat module under one tag.
 */
public class LogUtil {
    private static final String TAG = "ECDemo";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
