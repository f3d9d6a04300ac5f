// Stand-in for the QQ open SDK's entry point (com.tencent.tauth.Tencent), a vendor SDK that no
// registry serves. There is no QQ on this device: shareToQQ starts nothing and reports onError
// ("QQ is not installed") to the listener on the main thread after the call returns; nothing is
// shared.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    /** errorCode of the UiError reported when QQ is not there. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    private static final int REQUEST_SHARE_QQ = 10103;
    private static final int REQUEST_SHARE_QZONE = 10104;

    private final String appId;
    private final Context context;
    private final String authorities;

    private Tencent(String appId, Context context, String authorities) {
        this.appId = appId;
        this.context = context;
        this.authorities = authorities;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        if (appId == null || appId.isEmpty() || context == null) {
            return null;
        }
        return new Tencent(appId, context.getApplicationContext() != null ? context.getApplicationContext() : context, authorities);
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed",
                        "no QQ client on this device"));
            }
        });
    }

    /**
     * Hands a share result back to the listener. No QQ screen is ever started here, so the only
     * result there can be is a cancelled one.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_SHARE_QQ && requestCode != REQUEST_SHARE_QZONE) {
            return false;
        }
        // data is never read, and a RESULT_OK result returns false without calling the listener,
        // unlike the QQ SDK, which reads the returned data and reports onComplete or onError.
        if (resultCode == Activity.RESULT_CANCELED && listener != null) {
            listener.onCancel();
            return true;
        }
        return false;
    }
}
