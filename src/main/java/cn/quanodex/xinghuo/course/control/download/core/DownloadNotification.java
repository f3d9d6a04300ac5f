/*
 * Shows download progress and results in the notification shade. updateNotification first checks
 * the user setting; when notifications are off it removes the progress notification and stops.
 * Otherwise it folds every visible running, slot-waiting or pending download into one progress
 * notification under the fixed NOTIFICATIONID. It also posts one notification per completed
 * visible download, keyed by that download's id through SystemFacade. The progress builder is kept
 * between calls while any download is active and dropped when none is.
 */
package cn.quanodex.xinghuo.course.control.download.core;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.control.settings.SettingsPreferences;
import cn.quanodex.xinghuo.course.util.ImageUtil;

import java.util.Collection;

/**
 * This class handles the updating of the Notification Manager for the
 * download progress and the completed downloads.
 */
@SuppressLint("UseSparseArrays")
class DownloadNotification {
    /**
     * One id shared by the combined progress notification, so each update replaces the one before
     * it.
     */
    private static final int NOTIFICATIONID = -998789;//通知的id
    Context mContext;
    /**
     * Reused across updates so the icons are set only once; reset to null when no download is
     * active.
     */
    private NotificationCompat.Builder mRunningBuilder;
    private SystemFacade mSystemFacade;
    NotificationManager mNotificationManager;

    public void cancelDownloadingNotification() {
        mSystemFacade.cancelNotification(NOTIFICATIONID);
    }

    DownloadNotification(Context ctx, SystemFacade systemFacade) {
        mContext = ctx;
        mSystemFacade = systemFacade;
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Update the notification ui.
     */
    public void updateNotification(Collection<DownloadInfo> downloads) {
        if(!SettingsPreferences.CanShowDownloadNotification(mContext)) {
            cancelDownloadingNotification();//将下载通知栏去掉
            return;
        }
        updateActiveNotification(downloads);//更新通知
        updateCompletedNotification(downloads);//更新完成的通知，生成一对不同的通知栏的内容和id的通知
    }

    private void updateActiveNotification(Collection<DownloadInfo> downloads) {
        // Collect the "active" downloads into a single "active" notification.
        NotificationItem progressNotification = new NotificationItem();//每次都是新的对象，不会共享
        for (DownloadInfo download : downloads) {
            // Only active, visible, undeleted downloads pass here; among those, only the three
            // statuses below add to the progress.
            if (!isActiveAndVisible(download) || download.mDeleted) {//如果不是可visible或者已经删除了
                continue;
            }

            long max = download.mTotalBytes;
            long progress = download.mCurrentBytes;
            String title = download.mTitle;

            if (download.mStatus == Downloads.STATUS_RUNNING
                    || download.mStatus == Downloads.STATUS_WAITING_FOR_SLOT
                    || download.mStatus == Downloads.STATUS_PENDING) {
                progressNotification.addItem(title, progress, max);
            }
        }
        // With nothing counted, the progress notification is cancelled through NotificationManager
        // and the builder is discarded.
        if (progressNotification.mCount <= 0) {
            mNotificationManager.cancel(NOTIFICATIONID);
            mRunningBuilder = null;
        } else {
            if (mRunningBuilder == null) {
                mRunningBuilder = new NotificationCompat.Builder(mContext);
                // The large icon is set only on API 11 and later; older versions get the small
                // icon alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mRunningBuilder.setLargeIcon(ImageUtil.getNotifycationLargeBitmap(mContext, R.drawable.xinghuo_icon_big));
                    mRunningBuilder.setSmallIcon(R.drawable.xinghuo_icon);
                } else {
                    mRunningBuilder.setSmallIcon(R.drawable.xinghuo_icon);
                }
            }

            mRunningBuilder.setContentTitle(progressNotification.getTitle());
            mRunningBuilder.setContentText(progressNotification.getProgressPercentString());

            mRunningBuilder.setProgress(NotificationItem.MAX_Progress, progressNotification.getProgressPercent(),
                    false);
            // A tap sends DOWNLOAD_LIST to DownloadReceiver, and the multiple extra says whether
            // more than one download was counted; FLAG_UPDATE_CURRENT refreshes that extra on the
            // existing PendingIntent.
            Intent intent = new Intent("android.intent.action.DOWNLOAD_LIST");
            intent.setClass(mContext, DownloadReceiver.class);
            intent.putExtra("multiple", progressNotification.mCount > 1);
            mRunningBuilder.setContentIntent(PendingIntent
                    .getBroadcast(mContext, 0/*requestCode*/,
                            intent, PendingIntent.FLAG_UPDATE_CURRENT));

            Notification n = mRunningBuilder.build();
            mNotificationManager.notify(NOTIFICATIONID, n);
        }
    }

    private void updateCompletedNotification(Collection<DownloadInfo> downloads) {
        // Runs on every update and posts a notification for each completed visible download it
        // finds.
        for (DownloadInfo download : downloads) {
            if (!isCompleteAndVisible(download)) {
                continue;
            }

            // This Notification only carries the icon and delete intent into the builder below and
            // is then replaced by the built one.
            Notification n = new Notification();
            // Add the notification to the shade.
            n.icon = android.R.drawable.stat_sys_download_done;

            long id = download.mId;
            String title = download.mTitle;
            if (title == null || title.length() == 0) {
                title = mContext.getResources().getString(R.string.keyshare_download_download_unknown_title);
            }
            String caption;
            Intent intent;

            Uri contentUri = ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, id);
            // Failed and successful downloads differ only in caption; both open DOWNLOAD_LIST.
            if (Downloads.isStatusError(download.mStatus)) {
                caption = mContext.getResources().getString(R.string.keyshare_download_notification_download_failed);
                intent = new Intent("android.intent.action.DOWNLOAD_LIST");
            } else {
                caption = mContext.getResources().getString(R.string.keyshare_download_notification_download_complete);
                intent = new Intent("android.intent.action.DOWNLOAD_LIST");
            }
            intent.setClassName(mContext.getPackageName(),
                    DownloadReceiver.class.getName());
            // Each intent carries the download's URI as data, so PendingIntents that all use
            // request code 0 still stay distinct per download.
            intent.setData(contentUri);
            // Swiping the notification away sends DOWNLOAD_HIDE for this download to
            // DownloadReceiver.
            Intent hideIntent = new Intent("android.intent.action.DOWNLOAD_HIDE");
            hideIntent.setClassName(mContext.getPackageName(),
                    DownloadReceiver.class.getName());
            hideIntent.setData(contentUri);
            n.deleteIntent = PendingIntent.getBroadcast(
                    mContext, 0/*requestCode*/, hideIntent, 0);

            n = new NotificationCompat.Builder(mContext)
                    .setSmallIcon(n.icon)
                    .setContentTitle(title)
                    .setContentText(caption)
                    .setContentIntent(PendingIntent.getBroadcast(
                            mContext, 0/*requestCode*/, intent, 0))
                    .setDeleteIntent(n.deleteIntent)
                    .build();

            mSystemFacade.postNotification(download.mId, n);

        }
    }

    private boolean isActiveAndVisible(DownloadInfo download) {
        // Statuses 100 to 199 count as active; visibility 2 hides a download from the progress
        // notification.
        return 100 <= download.mStatus && download.mStatus < 200
                && download.mVisibility != 2;
    }

    private boolean isCompleteAndVisible(DownloadInfo download) {
        // Statuses 200 and above count as complete; only visibility 1 is shown.
        return download.mStatus >= 200
                && download.mVisibility == 1;
    }

    /**
     * This class aggregates information about a the current downloads,
     * managing the effective title of the notification, and the current
     * progress.
     */
    //一个通知就是一个单独的通知
    class NotificationItem {
        static final int MAX_Progress = 100;
        String mPackageName; // The name of the associated package
        long mTotalCurrent = 0;
        long mTotalTotal = 0;
        int mCount = 0;//此次加入的下载的个数
        String mDescription = "";
        String mTitle = null;

        void addItem(String title, long currentBytes, long totalBytes) {

            addProgress(currentBytes, totalBytes);


            // The title is overwritten for the first two items and cleared from the third on;
            // getTitle uses it only when exactly one item was added, so a single download shows
            // its own title.
            if (mCount <= 1) {
                mTitle = title;
            } else {
                mTitle = null;
            }

            mCount++;
        }

        /**
         * Adds progress info from the given download.
         */
        private void addProgress(long currentBytes, long totalBytes) {
            // Downloads with an unknown or zero total, or negative progress, are left out of the
            // totals so they do not skew the percent.
            if (currentBytes >= 0 && totalBytes > 0) {
                mTotalCurrent += currentBytes;
                mTotalTotal += totalBytes;
            }
        }

        public int getProgressPercent() {
            // Sums are divided as floats and truncated: 30 of 100 bytes plus 10 of 50 gives
            // 40/150, shown as 26.
            return mTotalTotal <= 0 ? 0 : (int) ((float) mTotalCurrent / mTotalTotal * MAX_Progress);
        }

        public String getTitle() {
            // One titled download fills the downloading format with its title; otherwise the
            // multiple-files format takes the count and its result fills the downloading format.
            // mTitle is overwritten on each call.
            final String showTitle = mContext.getString(R.string.keyshare_download_notification_downloading);
            if (mCount == 1 && !TextUtils.isEmpty(mTitle)) {
                mTitle = String.format(showTitle, mTitle);
            } else {
                mTitle = mContext.getString(R.string.keyshare_download_notification_mutiple_files);
                mTitle = String.format(mTitle, String.valueOf(mCount));
                mTitle = String.format(showTitle, mTitle);
            }
            return mTitle;
        }

        public String getProgressPercentString() {
            return String.valueOf(getProgressPercent()) + "%";
        }
    }

    /**
     * SQL selections for the same running and completed status ranges; running rows allow
     * visibility null, 0 or 1.
     */
    static final String WHERE_RUNNING =
            "(status >= '100') AND (status <= '199') AND "
                    + "(visibility IS NULL OR visibility == '0' OR visibility == '1')";
    static final String WHERE_COMPLETED =
            "status >= '200' AND visibility == '1'";
    static final String LOGTAG = "DownloadNotification";
}
