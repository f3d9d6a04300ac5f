// Stand-in for the Yuntongxun IM SDK's thread helper
// (com.yuntongxun.ecsdk.platformtools.ECHandlerHelper), a vendor SDK that no registry serves:
// runs work on the main thread, later on the main thread, or on a worker thread.
package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ECHandlerHelper {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "ECHandlerHelper");
        t.setDaemon(true);
        return t;
    });

    private static Handler ui() {
        return new Handler(Looper.getMainLooper());
    }

    public static void postRunnOnUI(Runnable r) {
        ui().post(r);
    }

    public static void postDelayedRunnOnUI(Runnable r, long delayMillis) {
        ui().postDelayed(r, delayMillis);
    }

    public void postRunnOnThead(Runnable r) {
        WORKER.execute(r);
    }
}
