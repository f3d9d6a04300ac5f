package cn.quanodex.xinghuo.course.control.download.core;

import android.content.ContentValues;
import android.content.Context;
import android.util.Pair;

import cn.quanodex.xinghuo.course.control.api.DownloadApi;
import cn.quanodex.xinghuo.course.control.api.VideoApi;
import cn.quanodex.xinghuo.course.control.download.config.DownloadConfig;
import cn.quanodex.xinghuo.course.domain.entity.download.VideoDownloadUrls;
import cn.quanodex.xinghuo.course.util.MD5Util;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one download: finds its URL (a video's through the video API at the chosen quality, an
 * article's or a PDF's through the lecture API), fetches it into its file, resuming after the
 * bytes already there, and writes progress and outcome to the download table.
 */
public class DownloadThread extends Thread {

    private static final String TAG = "DownloadThread";

    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_ARTICLE = 3;
    private static final int TYPE_PDF = 4;

    private final Context mContext;
    private final SystemFacade mSystemFacade;
    private final DownloadInfo mInfo;

    public DownloadThread(Context context, SystemFacade systemFacade, DownloadInfo info) {
        mContext = context;
        mSystemFacade = systemFacade;
        mInfo = info;
    }

    @Override
    public void run() {
        int finalStatus;
        try {
            finalStatus = download();
        } catch (IOException e) {
            MLog.e(TAG, "download " + mInfo.mId + " failed: " + e);
            finalStatus = Downloads.STATUS_HTTP_DATA_ERROR;
        } catch (RuntimeException e) {
            MLog.e(TAG, "download " + mInfo.mId + " failed: " + e);
            finalStatus = Downloads.STATUS_UNKNOWN_ERROR;
        }
        // The outcome is written while the thread still counts as active, so that the service
        // never takes the row's running status for a download still to start.
        try {
            if (finalStatus != 0) {
                ContentValues values = new ContentValues();
                values.put("status", finalStatus);
                if (Downloads.isStatusError(finalStatus)) {
                    values.put("numfailed", mInfo.mNumFailed + 1);
                }
                values.put("lastmod", mSystemFacade.currentTimeMillis());
                mContext.getContentResolver().update(mInfo.getAllDownloadsUri(), values, null, null);
            }
        } finally {
            mInfo.mHasActiveThread = false;
            DownloadInfo.removeIdIfExist(mInfo.mId);
        }
    }

    /** The final status, or 0 when the download was stopped from outside. */
    private int download() throws IOException {
        String url = resolveUrl();
        if (url == null) {
            return Downloads.STATUS_BAD_REQUEST;
        }
        File file = targetFile();
        if (file == null) {
            return Downloads.STATUS_FILE_ERROR;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return Downloads.STATUS_FILE_ERROR;
        }
        String path = file.getPath();
        if (!StorageUtil.isSDEnoughSpace(dir == null ? path : dir.getPath())) {
            return StorageUtil.isExtraPath(path) ? Downloads.STATUS_INSUFFICIENT_SPACE_EXTRA
                    : Downloads.STATUS_INSUFFICIENT_SPACE_INNER;
        }
        File temp = new File(path + DownloadConfig.TEMP_FILE_EXTENTION);
        long existing = temp.exists() ? temp.length() : 0;

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(DownloadConfig.MIN_RETRY_AFTER * 1000);
        conn.setReadTimeout(DownloadConfig.MIN_RETRY_AFTER * 1000);
        conn.setRequestProperty("User-Agent", DownloadConfig.DEFAULT_USER_AGENT);
        for (Pair<String, String> header : mInfo.getHeaders()) {
            conn.setRequestProperty(header.first, header.second);
        }
        if (existing > 0) {
            conn.setRequestProperty("Range", "bytes=" + existing + "-");
        }
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            conn.disconnect();
            return code >= 400 && code < 600 ? code : Downloads.STATUS_UNKNOWN_ERROR;
        }
        boolean append = code == HttpURLConnection.HTTP_PARTIAL;
        long current = append ? existing : 0;
        long length = conn.getContentLengthLong();
        long total = length < 0 ? -1 : current + length;

        ContentValues start = new ContentValues();
        start.put("total_bytes", total);
        start.put("current_bytes", current);
        // An article's row names its folder, in which the article screen opens the page.
        start.put("_data", mInfo.mDownloadType == TYPE_ARTICLE && dir != null ? dir.getPath() : path);
        mContext.getContentResolver().update(mInfo.getAllDownloadsUri(), start, null, null);

        byte[] buffer = new byte[DownloadConfig.BUFFER_SIZE];
        long lastUpdate = 0;
        long lastBytes = current;
        try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(temp, append)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = mSystemFacade.currentTimeMillis();
                if (now - lastUpdate > DownloadConfig.MIN_PROGRESS_TIME || current - lastBytes > DownloadConfig.MIN_PROGRESS_STEP) {
                    mInfo.mSpeedBytes = lastUpdate == 0 ? 0 : (current - lastBytes) * 1000 / Math.max(1, now - lastUpdate);
                    lastUpdate = now;
                    lastBytes = current;
                    ContentValues progress = new ContentValues();
                    progress.put("current_bytes", current);
                    mContext.getContentResolver().update(mInfo.getAllDownloadsUri(), progress, null, null);
                    if (isStopped()) {
                        return 0;
                    }
                }
            }
        } finally {
            conn.disconnect();
        }
        if (file.exists() && !file.delete()) {
            return Downloads.STATUS_FILE_ERROR;
        }
        if (!temp.renameTo(file)) {
            return Downloads.STATUS_FILE_ERROR;
        }
        ContentValues done = new ContentValues();
        done.put("current_bytes", current);
        done.put("total_bytes", current);
        mContext.getContentResolver().update(mInfo.getAllDownloadsUri(), done, null, null);
        return Downloads.STATUS_SUCCESS;
    }

    /** Paused or deleted since the download began. */
    private boolean isStopped() {
        android.database.Cursor cursor = mContext.getContentResolver().query(mInfo.getAllDownloadsUri(),
                new String[]{"control", "deleted"}, null, null, null);
        if (cursor == null) {
            return true;
        }
        try {
            return !cursor.moveToFirst() || cursor.getInt(0) == Downloads.CONTROL_PAUSED || cursor.getInt(1) == 1;
        } finally {
            cursor.close();
        }
    }

    private String resolveUrl() {
        if (mInfo.mUri != null) {
            return mInfo.mUri;
        }
        switch (mInfo.mDownloadType) {
            case TYPE_VIDEO: {
                VideoDownloadUrls urls = VideoApi.getInstance().getDownloadVideoUrl(mInfo.mVideoId);
                if (urls == null) {
                    return null;
                }
                int quality = VideoQualityHelper.getDefaultQuaity(mContext);
                return VideoQualityHelper.selectVideoQualityUrl(urls, quality < 0 ? 0 : quality).Url;
            }
            case TYPE_ARTICLE:
                return DownloadApi.getInstance().getArticleUrl(mInfo.mLectureID);
            case TYPE_PDF:
                return DownloadApi.getInstance().getPdfUrl(mInfo.mLectureID);
            default:
                return null;
        }
    }

    /**
     * The file of the download: the one the request named, or for an article the page
     * "md5(html)" in a folder of the lecture, where the article screen reads it.
     */
    private File targetFile() {
        if (mInfo.mDownloadType == TYPE_ARTICLE) {
            if (mInfo.mHint == null || mInfo.mLectureID == null) {
                return null;
            }
            return new File(new File(mInfo.mHint, mInfo.mLectureID), MD5Util.encode("html"));
        }
        return mInfo.mFileName == null ? null : new File(mInfo.mFileName);
    }
}
