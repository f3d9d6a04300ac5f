// Stand-in for the Pgyer SDK's update check (com.pgyersdk.update.PgyUpdateManager), a vendor SDK
// that no registry serves. There is no distribution server: every check reports "no new version"
// (onNoUpdateAvailable) on the main thread after register returns.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PgyUpdateManager {

    private PgyUpdateManager() {
    }

    public static void register(Activity activity, final UpdateManagerListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoUpdateAvailable();
            }
        });
    }
}
