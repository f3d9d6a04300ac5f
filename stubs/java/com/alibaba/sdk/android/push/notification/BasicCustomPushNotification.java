// Stand-in for the Aliyun push SDK's notification style
// (com.alibaba.sdk.android.push.notification.BasicCustomPushNotification), a vendor SDK that no
// registry serves.
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {

    private boolean buildWhenAppInForeground = true;

    public void setBuildWhenAppInForeground(boolean build) {
        // The flag is only stored and nothing here reads it, while the SDK uses it to decide
        // whether a notification is shown with the app in front.
        this.buildWhenAppInForeground = build;
    }
}
