// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf.unicorn.api.Unicorn), a vendor SDK
// that no registry serves. There is no customer-service server here: init records the settings,
// setUserInfo reports onFailed(CODE_SERVICE_UNAVAILABLE) on the main thread after it returns (the
// user info reaches no service), and openServiceActivity opens nothing: it logs the request and
// counts it (openedServiceRequests, lastServiceTitle).
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qiyukf.nimlib.sdk.RequestCallback;

public final class Unicorn {

    private static final String TAG = "Unicorn";
    /** Failure code reported when the customer-service server can't be reached. */
    public static final int CODE_SERVICE_UNAVAILABLE = 503;

    private static Context appContext;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static int openedServiceRequests;
    private static String lastServiceTitle;

    private Unicorn() {
    }

    public static synchronized boolean init(Context context, String key, YSFOptions ysfOptions, UnicornImageLoader loader) {
        if (context == null || key == null || key.isEmpty()) {
            return false;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appKey = key;
        options = ysfOptions != null ? ysfOptions : new YSFOptions();
        imageLoader = loader;
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo, final RequestCallback<Void> callback) {
        final boolean initialized;
        synchronized (Unicorn.class) {
            initialized = appKey != null;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(CODE_SERVICE_UNAVAILABLE);
                }
            });
        }
        return initialized && userInfo != null;
    }

    public static synchronized void openServiceActivity(Context context, String title, ConsultSource source) {
        openedServiceRequests++;
        lastServiceTitle = title;
        Log.i(TAG, "customer service not opened (no service on this device): " + title
                + (source != null ? " from " + source.sourceTitle : ""));
    }

    public static synchronized void logout() {
        // no user session is kept
    }

    /** How many times the app asked to open the service chat. */
    public static synchronized int openedServiceRequests() {
        return openedServiceRequests;
    }

    /** The title of the last service chat the app asked to open, or null. */
    public static synchronized String lastServiceTitle() {
        return lastServiceTitle;
    }
}
