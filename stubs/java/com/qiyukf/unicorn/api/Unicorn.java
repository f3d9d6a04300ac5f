// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf.unicorn.api.Unicorn), a vendor SDK
// that no registry serves. There is no customer-service server here: init records the settings,
// setUserInfo keeps the user and reports onSuccess on the main thread after it returns, logout
// drops the user, and openServiceActivity opens ServiceScreen, a plain screen that shows the title,
// the source and the kept user.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qiyukf.nimlib.sdk.RequestCallback;

public final class Unicorn {

    private static Context appContext;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo user;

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
        synchronized (Unicorn.class) {
            if (appKey == null || userInfo == null) {
                return false;
            }
            user = userInfo;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
        }
        return true;
    }

    public static synchronized void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceScreen.class)
                .putExtra(ServiceScreen.EXTRA_TITLE, title)
                .putExtra(ServiceScreen.EXTRA_SOURCE, source == null ? null : source.sourceTitle)
                .putExtra(ServiceScreen.EXTRA_USER_ID, user == null ? null : user.userId)
                .putExtra(ServiceScreen.EXTRA_USER_DATA, user == null ? null : user.data);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static synchronized void logout() {
        user = null;
    }
}
