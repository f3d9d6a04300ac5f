/*
 * Lets any thread run UI work. On the main thread it runs synchronously before returning; from
 * other threads it is queued and runs later.
 */
package calsadex.app.oldapp.lib;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when already there, else posted to it.
 */
public final class IPHandlerProxy {

    /**
     * Created once and bound to the main looper, so posted work always runs on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private IPHandlerProxy() {
    }

    public static void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
