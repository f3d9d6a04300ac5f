package cn.quanodex.xinghuo.course.control.download.core;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.quanodex.xinghuo.course.control.download.event.DownloadDataEventEngine;
import cn.quanodex.xinghuo.course.util.MLog;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the course downloads: it watches the download table, keeps a DownloadInfo per row, starts
 * the downloads that are ready (at most DownloadConfig.MAX_DOWNLOAD_TASKS at once), removes the
 * files and rows of deleted ones, and tells the screens and the notification of every change.
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";

    private final Map<Long, DownloadInfo> mDownloads = new ConcurrentHashMap<>();
    private final ExecutorService mUpdater = Executors.newSingleThreadExecutor();
    private SystemFacade mSystemFacade;
    private DownloadNotification mNotifier;
    private ContentObserver mObserver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSystemFacade = new SystemFacade(this);
        mNotifier = new DownloadNotification(this, mSystemFacade);
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                updateFromProvider();
            }
        };
        getContentResolver().registerContentObserver(Downloads.ALL_DOWNLOADS_CONTENT_URI, true, mObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        updateFromProvider();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(mObserver);
        mUpdater.shutdownNow();
        super.onDestroy();
    }

    private void updateFromProvider() {
        mUpdater.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    update();
                } catch (RuntimeException e) {
                    MLog.e(TAG, "update failed: " + e);
                }
            }
        });
    }

    /** One pass over the table. */
    private void update() {
        long now = mSystemFacade.currentTimeMillis();
        // Rows whose thread runs as the pass begins: what the pass reads of them may be older than
        // their thread's last write, which starts a pass of its own.
        Set<Long> running = new HashSet<>();
        for (DownloadInfo info : mDownloads.values()) {
            if (info.mHasActiveThread) {
                running.add(info.mId);
            }
        }
        Set<Long> seen = new HashSet<>();
        Cursor cursor = getContentResolver().query(Downloads.ALL_DOWNLOADS_CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            DownloadInfo.Reader reader = new DownloadInfo.Reader(getContentResolver(), cursor);
            int idColumn = cursor.getColumnIndexOrThrow("_id");
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                seen.add(id);
                DownloadInfo info = mDownloads.get(id);
                if (info == null) {
                    info = reader.newDownloadInfo(this, mSystemFacade);
                    mDownloads.put(id, info);
                } else {
                    reader.updateFromDatabase(info);
                }
            }
        } finally {
            cursor.close();
        }
        for (Long id : new HashSet<>(mDownloads.keySet())) {
            if (!seen.contains(id)) {
                mDownloads.remove(id);
                DownloadInfo.removeIdIfExist(id);
            }
        }
        for (DownloadInfo info : mDownloads.values()) {
            if (info.mDeleted) {
                deleteDownload(info);
            } else if (info.mControl == Downloads.CONTROL_PAUSED || Downloads.isStatusCompleted(info.mStatus)) {
                DownloadInfo.removeIdIfExist(info.mId);
            } else if (!running.contains(info.mId)) {
                info.startIfReady(now);
            }
        }
        DownloadDataEventEngine.getInstance().notifyDownloadDataListeners(mDownloads);
        mNotifier.updateNotification(mDownloads.values());
    }

    /** Removes the file, the row and the notification of a deleted download. */
    private void deleteDownload(DownloadInfo info) {
        if (info.mHasActiveThread) {
            return;
        }
        if (info.mFileName != null) {
            deleteFile(new File(info.mFileName));
        }
        mSystemFacade.cancelNotification(info.mId);
        DownloadInfo.removeIdIfExist(info.mId);
        getContentResolver().delete(info.getAllDownloadsUri(), null, null);
    }

    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        if (file.exists() && !file.delete()) {
            MLog.w(TAG, "could not delete " + file);
        }
    }
}
