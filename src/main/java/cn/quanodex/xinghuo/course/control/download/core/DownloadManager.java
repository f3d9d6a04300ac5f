package cn.quanodex.xinghuo.course.control.download.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.io.File;

/**
 * The app's side of the download table: it enqueues requests and pauses, resumes, restarts and
 * deletes downloads by id. The download service does the work.
 */
public class DownloadManager {

    private final ContentResolver mResolver;

    public DownloadManager(ContentResolver resolver) {
        mResolver = resolver;
    }

    /** One download to enqueue. */
    public static class Request {
        private String mUri;
        private String mDirPath;
        private String mFileName;
        private String mTitle;
        private int mVisibility;
        private String mLectureId;
        private int mDownloadType;
        private String mUserId;
        private String mVideoId;
        private int mQuality;

        public Request() {
        }

        public Request(String uri) {
            mUri = uri;
        }

        /** The folder, and the file name in it (null: the download picks one). */
        public Request setDestinationPath(String dirPath, String fileName) {
            mDirPath = dirPath;
            mFileName = fileName;
            return this;
        }

        public Request setTitle(String title) {
            mTitle = title;
            return this;
        }

        /** 1 shows a notification while the download runs and once it is done. */
        public Request setShowRunningNotification(int visibility) {
            mVisibility = visibility;
            return this;
        }

        public Request setLectureId(String lectureId) {
            mLectureId = lectureId;
            return this;
        }

        /** 2 video, 3 article, 4 PDF. */
        public Request setDownloadType(int downloadType) {
            mDownloadType = downloadType;
            return this;
        }

        public Request setUserId(String userId) {
            mUserId = userId;
            return this;
        }

        public Request setVideoId(String videoId) {
            mVideoId = videoId;
            return this;
        }

        public Request setQuality(int quality) {
            mQuality = quality;
            return this;
        }

        ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put("uri", mUri);
            values.put("hint", mDirPath);
            if (mDirPath != null && mFileName != null) {
                values.put("_data", mDirPath + File.separator + mFileName);
            }
            values.put("title", mTitle);
            values.put("visibility", mVisibility);
            values.put("lecture_ID", mLectureId);
            values.put("download_type", mDownloadType);
            values.put("user_id", mUserId);
            values.put("video_id", mVideoId);
            values.put("quality", mQuality);
            values.put("status", Downloads.STATUS_PENDING);
            values.put("control", Downloads.CONTROL_RUN);
            return values;
        }
    }

    /** Adds the request to the table; the id of the download, or -1 when it was refused. */
    public long enqueue(Request request) {
        Uri uri = mResolver.insert(Downloads.CONTENT_URI, request.toContentValues());
        if (uri == null) {
            return -1;
        }
        return Long.parseLong(uri.getLastPathSegment());
    }

    /** Marks the downloads deleted; the service stops them and removes their files and rows. */
    public int markRowDeleted(long... ids) {
        if (ids == null || ids.length == 0) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        return update(values, ids);
    }

    /** Deletes the rows at once. */
    public int remove(long... ids) {
        if (ids == null || ids.length == 0) {
            return 0;
        }
        return mResolver.delete(Downloads.ALL_DOWNLOADS_CONTENT_URI, DownloadProvider.idSelection(ids),
                DownloadProvider.idArgs(ids));
    }

    public void pauseDownload(long... ids) {
        ContentValues values = new ContentValues();
        values.put("control", Downloads.CONTROL_PAUSED);
        values.put("status", Downloads.STATUS_PAUSED_BY_APP);
        update(values, ids);
    }

    public void resumeDownload(long... ids) {
        ContentValues values = new ContentValues();
        values.put("control", Downloads.CONTROL_RUN);
        values.put("status", Downloads.STATUS_PENDING);
        update(values, ids);
    }

    /** Starts the downloads again from their first byte. */
    public void restartDownload(long... ids) {
        ContentValues values = new ContentValues();
        values.put("current_bytes", 0);
        values.put("total_bytes", -1);
        values.put("numfailed", 0);
        values.put("control", Downloads.CONTROL_RUN);
        values.put("status", Downloads.STATUS_PENDING);
        update(values, ids);
    }

    private int update(ContentValues values, long... ids) {
        if (ids == null || ids.length == 0) {
            return 0;
        }
        return mResolver.update(Downloads.ALL_DOWNLOADS_CONTENT_URI, values, DownloadProvider.idSelection(ids),
                DownloadProvider.idArgs(ids));
    }
}
