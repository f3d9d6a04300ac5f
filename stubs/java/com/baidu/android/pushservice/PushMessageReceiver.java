// Stand-in for the Baidu push SDK's receiver base (com.baidu.android.pushservice.PushMessageReceiver),
// a vendor SDK that no registry serves. The app never starts Baidu push (no PushManager call), so
// nothing binds; a test or the start command can hand the app's receiver a message or a
// notification event by broadcasting one of the ACTION_* intents below with the EXTRA_* values.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.stub.MESSAGE";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.stub.NOTIFICATION_ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.baidu.android.pushservice.stub.NOTIFICATION_CLICKED";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    /** Custom content: empty or a JSON object string. */
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        // Only message and notification events arrive here, so onBind, onUnbind and the tag
        // callbacks are never called, whereas the Baidu SDK calls them with the results of its
        // PushManager requests.
        switch (intent.getAction()) {
            case ACTION_MESSAGE:
                onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), custom);
                break;
            case ACTION_NOTIFICATION_ARRIVED:
                onNotificationArrived(context, intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_DESCRIPTION), custom);
                break;
            case ACTION_NOTIFICATION_CLICKED:
                onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_DESCRIPTION), custom);
                break;
            default:
                break;
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);
}
