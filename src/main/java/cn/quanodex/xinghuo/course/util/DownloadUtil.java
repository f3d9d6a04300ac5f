/*
 * Wraps the download content provider and the core DownloadManager behind one process-wide
 * instance created by getInstance, whose init builds the DownloadManager that the start, delete,
 * pause, resume and restart methods all go through. The three start methods check their arguments,
 * build a Request with a destination, owner ids and a type code (2 video, 3 article, 4 PDF),
 * enqueue it, and record the returned id with lectureId in DownloadDataManager's in-memory list.
 * The single-value getters each query one column of the row for a download id under
 * Downloads.ALL_DOWNLOADS_CONTENT_URI, skipping rows whose deleted flag is '1', and close the
 * cursor in a finally block. Deletion either wipes rows through the resolver (by type or all) and
 * then clears ForceUseMobileDataManager, or looks rows up by file name, URL or id and hands them
 * to the DownloadManager.
 */
package cn.quanodex.xinghuo.course.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import cn.quanodex.xinghuo.course.control.download.DownloadDataManager;
import cn.quanodex.xinghuo.course.control.download.core.DownloadManager;
import cn.quanodex.xinghuo.course.control.download.core.Downloads;
import cn.quanodex.xinghuo.course.control.download.core.ForceUseMobileDataManager;

public class DownloadUtil {
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see the
     * reference before init has run.
     */
    private static volatile DownloadUtil mInstance = null;

    /**
     * Projection shared by deleteDownloadByFileName and deleteDownload(Context, String); its order
     * fixes the indexes _id = 0, status = 1 and _data = 2 held in mID_ColumnId, mStatusColumnId
     * and mDataColumnId below.
     */
    private static final String[] DELETE_COLUMNS = new String[]{
            "_id",
            "status",
            "_data"
    };

    private static final String[] GETFILE_COLUMNS = new String[]{
            "_data"
    };

    private static final String[] GETFILE_HINT_COLUMNS = new String[]{
            "hint"
    };

    private final int mID_ColumnId = 0;
    /**
     * Index 0 serves both GETFILE_COLUMNS and GETFILE_HINT_COLUMNS, since each projection has
     * exactly one column.
     */
    private final int mGETFILE_File_ColumnId = 0;

    private final int mStatusColumnId = 1;
    private final int mDataColumnId = 2;


    private DownloadManager mDownloadManager;

    private final int mMimeTypeColumnId = 1;

    String TAG = DownloadUtil.class.getSimpleName();

    private DownloadUtil() {
    }

    private void init(Context context) {
        // The resolver comes from the application context, so the singleton keeps no reference to
        // the Context passed by its first caller.
        mDownloadManager = new DownloadManager(context.getApplicationContext().getContentResolver());
    }

    /**
     * Only the first call's context is used; later calls return the same instance and ignore their
     * context argument.
     */
    public static DownloadUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DownloadUtil.class) {
                if (mInstance == null) {
                    // The instance is fully initialised before it is assigned to the volatile
                    // field, so threads that skip the lock always get a usable DownloadManager.
                    DownloadUtil instance = new DownloadUtil();
                    instance.init(context);
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns -1 and logs when userId, videoid, storePathDir or lectureId is null; title is not
     * checked. The file is named lectureId + ".0", so lecture "123" is stored as "123.0" inside
     * storePathDir, which is the name deleteDownloadByFileName later matches on.
     */
    public long startDownloadVideo(String title, String storePathDir, String lectureId, String userId, String videoid) {
        long downloadId = -1L;
        if (userId != null &&
                videoid != null &&
                storePathDir != null &&
                lectureId != null) {
            String storefileName = lectureId + ".0";
            DownloadManager.Request request = new DownloadManager.Request();
            request.setDestinationPath(storePathDir, storefileName);
            request.setTitle(title);
            request.setShowRunningNotification(0);
            request.setLectureId(lectureId);
            request.setDownloadType(2);
            request.setUserId(userId);
            request.setVideoId(videoid);

            // Whatever id enqueue returns is registered in memory against lectureId without
            // further checks.
            downloadId = mDownloadManager.enqueue(request);
            // 将下载任务加入内存列表中
            DownloadDataManager.getInstance().addDownloadInfoInMemory(lectureId, downloadId);
        } else {
            MLog.e(TAG, "some argugment is null ");
        }
        return downloadId;
    }

    /**
     * Unlike the video and PDF variants, title must be non-null here, and the file name passed to
     * setDestinationPath is null.
     */
    public long startDownloadArticle(String title, String storePathDir, String lectureId, String userId) {
        long downloadId = -1L;
        if (title != null &&
                userId != null &&
                storePathDir != null &&
                lectureId != null) {
            DownloadManager.Request request = new DownloadManager.Request();
            request.setDestinationPath(storePathDir, null);
            request.setTitle(title);
            request.setShowRunningNotification(0);
            request.setLectureId(lectureId);
            request.setDownloadType(3);
            request.setUserId(userId);
            downloadId = mDownloadManager.enqueue(request);

            // 将下载任务加入内存列表中
            DownloadDataManager.getInstance().addDownloadInfoInMemory(lectureId, downloadId);
        } else {
            MLog.e(TAG, "some argugment is null ");
        }
        return downloadId;
    }

    /**
     * Same flow as the video download, but title is not checked and the stored name is lectureId +
     * ".pdf", e.g. "123.pdf".
     */
    public long startDownloadPDF(String title, String storePathDir, String lectureId, String userId) {
        long downloadId = -1L;
        if (userId != null &&
                storePathDir != null &&
                lectureId != null) {
            String storefileName = lectureId + ".pdf";
            DownloadManager.Request request = new DownloadManager.Request();
            request.setDestinationPath(storePathDir, storefileName);
            request.setTitle(title);
            request.setShowRunningNotification(0);
            request.setLectureId(lectureId);
            request.setDownloadType(4);
            request.setUserId(userId);
            downloadId = mDownloadManager.enqueue(request);
            // 将下载任务加入内存列表中
            DownloadDataManager.getInstance().addDownloadInfoInMemory(lectureId, downloadId);

        } else {
            MLog.e(TAG, "some argugment is null ");
        }
        return downloadId;
    }

    public DownloadManager getDownloadManager() {
        return mDownloadManager;
    }

    /**
     * Returns the _data column of the row, or null when context is null, the query yields no
     * cursor, or no non-deleted row has this id.
     */
    public String getFileName(Context context, long downloadId) {
        String fileName = null;
        if (context != null) {
            final Uri contentUri = ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, downloadId);
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(contentUri, GETFILE_COLUMNS, "deleted != '1'", null, null);
                if (cursor == null) {
                    return fileName;
                }
                if (cursor.moveToFirst()) {
                    fileName = cursor.getString(mGETFILE_File_ColumnId);
                    // Closed and nulled here so the finally block does not close the same cursor a
                    // second time.
                    cursor.close();
                    cursor = null;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return fileName;
    }

    public String getFileNameHint(Context context, long downloadId) {
        String fileName = null;
        if (context != null) {
            final Uri contentUri = ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, downloadId);
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(contentUri, GETFILE_HINT_COLUMNS, "deleted != '1'", null, null);
                if (cursor == null) {
                    return fileName;
                }
                if (cursor.moveToFirst()) {
                    fileName = cursor.getString(mGETFILE_File_ColumnId);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (fileName != null && fileName.startsWith("file://")) {
                fileName = fileName.substring(7);
            }
        }
        return fileName;
    }


    /**
     * Returns 0 when context is null but -1 when no non-deleted row matches, so callers see two
     * different sentinels for "no value".
     */
    public long getTotalBytes(Context context, long downloadId) {
        if (context == null) {
            return 0;
        }
        String[] columns = new String[]{
                "total_bytes"
        };
        final Uri contentUri = ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, downloadId);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, columns, "deleted != '1'", null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Returns -1 both for a null context and for a missing or deleted row.
     */
    public long getCurrentBytes(Context context, long downloadId) {
        if (context == null) {
            return -1;
        }
        String[] columns = new String[]{
                "current_bytes"
        };
        final Uri contentUri = ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, downloadId);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, columns, "deleted != '1'", null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Returns the stored uri column, or null when context is null or no non-deleted row matches.
     */
    public String getDownloadUrl(Context context, long downloadId) {
        if (context == null) {
            return null;
        }
        String[] columns = new String[]{
                "uri"
        };
        final Uri contentUri = ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, downloadId);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, columns, "deleted != '1'", null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the raw status integer of the row, or -1 when context is null or nothing matches;
     * Downloads.isStatusCompleted is what the delete methods use to interpret it.
     */
    public int getDownloadStatus(Context context, long downloadId) {
        if (context == null) {
            return -1;
        }
        String[] columns = new String[]{
                "status"
        };
        final Uri contentUri = ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, downloadId);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, columns, "deleted != '1'", null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Writes the new path into _data for the row with this id; unlike the getters it has no
     * deleted filter, and with a null context nothing happens.
     */
    public void renameFileName(Context context, long downloadId, String filename) {
        if (context != null) {
            ContentValues values = new ContentValues();
            values.put("_data", filename);
            context.getContentResolver().update(Downloads.ALL_DOWNLOADS_CONTENT_URI, values, "_id = ? ", new String[]{Long.toString(downloadId)});
        }
    }

    /**
     * 删除该数据类型下的所有项
     *
     * @param downloadType 数据类型 如 video,article等
     */
    public void deleteAllRecordWithByType(Context context, int downloadType) {
        // Deletes every row whose download_type equals the code set by the start methods (2, 3 or
        // 4), then clears all ForceUseMobileDataManager records, not just those of this type.
        if (context != null) {
            context.getContentResolver().delete(Downloads.ALL_DOWNLOADS_CONTENT_URI,
                    "download_type = ? ",
                    new String[]{String.valueOf(downloadType)});
            //删除强制使用移动数据的记录信息
            ForceUseMobileDataManager.getInstance().clear();
        }
    }

    /**
     * Null selection deletes every row in the table, followed by the same clearing of the
     * mobile-data records.
     */
    public void deleteAllRecord(Context context) {
        if (context != null) {
            context.getContentResolver().delete(Downloads.ALL_DOWNLOADS_CONTENT_URI,
                    null,
                    null);
            //删除强制使用移动数据的记录信息
            ForceUseMobileDataManager.getInstance().clear();
        }
    }

    /**
     * 根据filename删除download
     *
     * @param context  context
     * @param fileName "lectureid.0"
     */
    public void deleteDownloadByFileName(Context context, String fileName) {
        // The LIKE pattern "%" + fileName matches any _data ending in fileName, so "123.0" also
        // matches a path ending in "5123.0"; more than one hit throws IllegalArgumentException
        // before anything is deleted, and no hit returns silently.
        if (context != null) {
            String deleteClause = "_data like ?";
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Downloads.ALL_DOWNLOADS_CONTENT_URI,
                        DELETE_COLUMNS,
                        deleteClause,
                        new String[]{"%" + fileName},
                        null);
                if (cursor == null) {
                    return;
                }
                if (cursor.moveToFirst()) {
                    // Checked before any row is touched, so a non-unique name leaves the table
                    // unchanged.
                    if (cursor.getCount() > 1) {
                        throw new IllegalArgumentException(" the fileName is not unique, it will delete more than one file");
                    }
                    // cache the info about the file we're deleting
                    long id = cursor.getLong(mID_ColumnId);
                    int status = cursor.getInt(mStatusColumnId);
                    String filename = cursor.getString(mDataColumnId);
                    // Completed downloads whose path lies under external storage only have their
                    // row marked deleted; every other row, including unfinished or path-less ones,
                    // is removed through mDownloadManager.remove.
                    boolean alreadyCompleted = Downloads.isStatusCompleted(status);
                    if (alreadyCompleted && filename != null) {
                        String fileUri = Uri.parse(filename).getPath();
                        if (fileUri.startsWith(Environment.getExternalStorageDirectory().getPath())) {
                            // this file is associated with external storage
                            mDownloadManager.markRowDeleted(id);
                            return;
                        }
                    }
                    // actually remove the download
                    mDownloadManager.remove(id);
                    return;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the _id of the first row whose uri equals Downloadurl exactly, without the deleted
     * filter; -1 when context is null or nothing matches.
     */
    public long getDownloadId(Context context, String Downloadurl) {
        if (context == null) {
            return -1;
        }
        String[] strings = new String[]{
                "_id"
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Downloads.ALL_DOWNLOADS_CONTENT_URI, strings,
                    "uri = ?", new String[]{String.valueOf(Downloadurl)}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return -1;
    }

    /**
     * 根据下载链接删除download
     *
     * @param downloadUrl 下载链接
     */
    public void deleteDownload(Context context, String downloadUrl) {
        // Unlike deleteDownloadByFileName, every row with this exact uri is processed, so
        // duplicates are all deleted instead of raising an exception.
        if (context != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(Downloads.ALL_DOWNLOADS_CONTENT_URI,
                        DELETE_COLUMNS,
                        "uri = ?",
                        new String[]{String.valueOf(downloadUrl)},
                        null);
                if (cursor == null) {
                    return;
                }
                if (cursor.moveToFirst()) {
                    // The outer moveToFirst only guards against an empty result; the loop itself
                    // walks every row from the first.
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        // cache the info about the file we're deleting
                        long id = cursor.getLong(mID_ColumnId);
                        int status = cursor.getInt(mStatusColumnId);
                        String filename = cursor.getString(mDataColumnId);
                        boolean alreadyCompleted = Downloads.isStatusCompleted(status);
                        if (alreadyCompleted && filename != null) {
                            String fileUri = Uri.parse(filename).getPath();
                            if (fileUri.startsWith(Environment.getExternalStorageDirectory().getPath())) {
                                // this file is associated with external storage
                                mDownloadManager.markRowDeleted(id);
                                // Skips the remove call below, so a completed external-storage
                                // download is only marked deleted.
                                continue;
                            }
                        }
                        // actually remove the download
                        mDownloadManager.remove(id);
                    }
                    return;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 根据下载ID删除download
     *
     * @param downloadId 下载Id
     */
    public void deleteDownload(final long... downloadId) {
        // An empty call does nothing; non-empty ids are always just marked deleted, without the
        // status and storage checks the lookup-based variants make.
        if (downloadId.length >= 1) {
            mDownloadManager.markRowDeleted(downloadId);
        }
    }

    /**
     * All these id-based operations ignore an empty argument list and otherwise forward the whole
     * array in one call.
     */
    public void pauseDownload(final long... downloadId) {
        if (downloadId.length >= 1) {
            mDownloadManager.pauseDownload(downloadId);
        }
    }

    /**
     * 唤醒下载项。当下载项被暂停时使用
     */
    public void resumeDownload(final long... downloadId) {
        // Pass the ids of downloads that are paused; the whole array goes to the DownloadManager
        // at once.
        if (downloadId.length >= 1) {
            mDownloadManager.resumeDownload(downloadId);
        }
    }

    /**
     * Same empty-array guard as pause and resume before forwarding every id.
     */
    public void restartDownload(final long... downloadId) {
        if (downloadId.length >= 1) {
            mDownloadManager.restartDownload(downloadId);
        }
    }
}
