package cn.quanodex.xinghuo.course.control.download.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * What the download service needs of the system: its threads and its notifications.
 */
public class SystemFacade {

    private final NotificationManager mNotificationManager;

    public SystemFacade(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public void postNotification(long id, Notification notification) {
        if (mNotificationManager != null) {
            mNotificationManager.notify((int) id, notification);
        }
    }

    public void cancelNotification(long id) {
        if (mNotificationManager != null) {
            mNotificationManager.cancel((int) id);
        }
    }

    public void startThread(Thread thread) {
        thread.start();
    }
}
