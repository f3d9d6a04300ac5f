// Stand-in for the Aliyun push SDK's receiving service
// (com.alibaba.sdk.android.push.AliyunMessageIntentService), a vendor SDK that no registry serves.
// The app subclasses it; LocalCloudPushService hands the registered subclass the notifications
// and messages that a test or the start command sends.
package com.alibaba.sdk.android.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class AliyunMessageIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Gives an instance made outside the system's service start its context. */
    final void attachForDelivery(Context context) {
        if (getBaseContext() == null) {
            attachBaseContext(context);
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl);
}
