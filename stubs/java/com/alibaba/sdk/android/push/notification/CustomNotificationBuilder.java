// Stand-in for the Aliyun push SDK's notification-style registry
// (com.alibaba.sdk.android.push.notification.CustomNotificationBuilder), a vendor SDK that no
// registry serves. Keeps the styles by id; a later style under the same id replaces the earlier.
package com.alibaba.sdk.android.push.notification;

import java.util.HashMap;
import java.util.Map;

public class CustomNotificationBuilder {

    private static final CustomNotificationBuilder INSTANCE = new CustomNotificationBuilder();

    private final Map<Integer, BasicCustomPushNotification> notifications = new HashMap<>();

    public static CustomNotificationBuilder getInstance() {
        return INSTANCE;
    }

    public synchronized boolean setCustomNotification(int id, BasicCustomPushNotification notification) {
        if (notification == null) {
            return false;
        }
        // Only stored; nothing reads the styles back, unlike the SDK, which styles notifications
        // by this id.
        notifications.put(id, notification);
        return true;
    }
}
