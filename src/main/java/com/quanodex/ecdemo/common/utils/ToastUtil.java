/*
 * Shows short toasts via the application context, posting to the main thread so any thread may
 * call.
 */
package com.quanodex.ecdemo.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quanodex.xinghuo.manager.ManagerApplication;

/**
 * Short toasts of the chat screens, from any thread.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void showMessage(final String text) {
        // Even a call from the main thread is posted, so the toast appears after the current work
        // finishes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ManagerApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showMessage(int resId) {
        // The resource is resolved on the calling thread; only the toast itself is posted.
        showMessage(ManagerApplication.getInstance().getString(resId));
    }
}
