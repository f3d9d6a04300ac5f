package cn.quanodex.xinghuo.course.control.download.core;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.quanodex.xinghuo.course.control.download.config.DownloadConfig;
import cn.quanodex.xinghuo.course.control.download.course.ui.course.DownloadCourseActivity;

/**
 * The download notifications' taps: DOWNLOAD_LIST opens the download list, DOWNLOAD_HIDE hides
 * a finished download's notification for good; a change of the network or DOWNLOAD_WAKEUP wakes
 * the download service so that waiting downloads go on.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadConfig.ACTION_LIST.equals(action)) {
            Intent list = new Intent(context, DownloadCourseActivity.class);
            list.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(list);
        } else if (DownloadConfig.ACTION_HIDE.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                ContentValues values = new ContentValues();
                values.put("visibility", 0);
                context.getContentResolver().update(uri, values, null, null);
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    nm.cancel((int) ContentUris.parseId(uri));
                }
            }
        } else {
            context.startService(new Intent(context, DownloadService.class));
        }
    }
}
