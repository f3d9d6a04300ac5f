/*
 * Holds one download row read from the downloads content provider and decides when that download
 * may run. Reader fills an instance from a cursor and from the row's headers subresource. The
 * service then calls startIfReady, which goes through isReadyToStart and addToDownloadingQueue to
 * claim one of DownloadConfig.MAX_DOWNLOAD_TASKS slots in the static RunningDownloadId set, in the
 * order kept by the download strategy queue. Each status change on that path is written back to
 * the provider row. nextAction and restartTime tell the caller how long to wait before checking
 * again.
 */
package cn.quanodex.xinghuo.course.control.download.core;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import cn.quanodex.xinghuo.course.control.download.config.DownloadConfig;
import cn.quanodex.xinghuo.course.control.settings.SettingsPreferences;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.NetworkUtil;
import cn.quanodex.xinghuo.course.util.StorageUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadInfo {
    public long mId;
    public String mUri;
    /**
     * Random jitter from 0 to 1000 inclusive, fixed for the life of the instance, that spreads
     * retry times in restartTime.
     */
    public int mFuzz;
    public int mDownloadType;
    public int mDownloadQuality;
    public boolean mNoIntegrity;
    public boolean mIsForceUseMobileData = false;
    public String mHint;
    public String mFileName;
    public String mMimeType;
    public int mVisibility;
    public int mControl;
    /**
     * Mirrors the status column; updateStatus and startIfReady change it locally and write the new
     * value back to the provider.
     */
    public int mStatus;
    public int mNumFailed;
    /**
     * Fixed retry delay taken from the low 28 bits of the method column; when positive it replaces
     * the exponential backoff in restartTime.
     */
    public int mRetryAfter;
    public String mVideoId;
    public String mLectureID;
    public String mCookies;
    public String mTitle;
    public String mDescription;
    public String mUserId;
    public String mReferer;
    public long mTotalBytes;
    public long mCurrentBytes;
    public String mETag;
    public boolean mDeleted;
    public long mLastMod;
    public String mExtras;
    /**
     * Results of checkCanUseNetwork; getLogMessageForNetworkError turns the two failure codes into
     * log text.
     */
    public static final int NETWORK_OK = 1;
    public static final int NETWORK_NO_CONNECTION = 2;
    public static final int NETWORK_NOT_ALLOWED = 3;
    public static final String EXTRA_IS_WIFI_REQUIRED = "isWifiRequired";
    private static final String TAG = "DownloadManager";

    /**
     * Volatile so a write on one thread is seen by later reads on any other; mHasActiveThread is
     * set just before a DownloadThread starts.
     */
    public volatile long mSpeedBytes;
    public volatile boolean mHasActiveThread;
    /**
     * Ids that currently hold a download slot, shared by every instance; its size is compared with
     * DownloadConfig.MAX_DOWNLOAD_TASKS in addToDownloadingQueue.
     */
    private static Set<Long> RunningDownloadId = Collections.synchronizedSet(new HashSet<Long>());

    public static int getRunningDownloadSize() {
        return RunningDownloadId.size();
    }

    /**
     * Adding an id that is already present leaves the set unchanged, so repeated calls still use
     * only one slot.
     */
    public static void addIdIfNotExist(long id) {
        RunningDownloadId.add(id);
        MLog.d(TAG, " add download id " + id + " currernt download id is " + RunningDownloadId.toString());
    }

    /**
     * Frees every slot at once; a download whose status is still running then takes the not-in-set
     * branch of isReadyToStart and asks for a slot again.
     */
    public static void clearRunningId() {
        RunningDownloadId.clear();
    }

    public static void removeIdIfExist(long id) {
        RunningDownloadId.remove(id);
        MLog.d(TAG, " remove download id " + id + " currernt download id is " + RunningDownloadId.toString());
    }

    private Context mContext;
    private SystemFacade mSystemFacade;
    /**
     * Rebuilt by Reader.readRequestHeaders and exposed read-only through getHeaders.
     */
    private List<Pair<String, String>> mRequestHeaders = new ArrayList<Pair<String, String>>();

    /**
     * Constructor must be provided with some information about the download
     * job.
     */
    private DownloadInfo(Context context, SystemFacade systemFacade) {
        // Only Reader.newDownloadInfo calls this private constructor, so every instance starts
        // from a cursor row.
        mContext = context;
        mSystemFacade = systemFacade;
        mFuzz = Helpers.sRandom.nextInt(1001);
    }

    public Collection<Pair<String, String>> getHeaders() {
        return Collections.unmodifiableList(mRequestHeaders);
    }

    /**
     * Returns the earliest time, on the clock of mLastMod, at which the download may retry. With
     * no failures it is now; a stored retry-after delay comes next; otherwise the delay doubles
     * with each failure and is stretched by the fuzz. Example: mNumFailed 3 and mFuzz 500 give
     * mLastMod + RETRY_FIRST_DELAY * 1500 * 4.
     */
    public long restartTime(long now) {
        if (mNumFailed == 0) {
            return now;
        }
        if (mRetryAfter > 0) {
            return mLastMod + mRetryAfter;
        }
        // 1 << (mNumFailed - 1) is 1, 2, 4, 8 for one to four failures; the (1000 + mFuzz) factor
        // scales each unit of RETRY_FIRST_DELAY by 1000 to 2000.
        return mLastMod +
                DownloadConfig.RETRY_FIRST_DELAY*(1000+mFuzz) * (1 << (mNumFailed-1));
    }

    /**
     * Returns whether it is ready to schedule a download. It not only
     * considers the download control flag, but also checks whether there is
     * already a download thread running for it.
     *
     * @param now current time from {@link System#currentTimeMillis()}
     * @return whether the download is ready to schedule a thread
     */
    boolean isReadyToStart(long now) {
        boolean isDownloadStarted = false;
        boolean isReady = false;
        // An active thread means no second thread may be spawned, so this returns false without
        // touching status or slots.
        if (mHasActiveThread) {
            isReady = false;
            return isReady;
        }
        ;
        // A paused control flag beats every status; a status not listed in the switch also leaves
        // isReady false.
        if (mControl == Downloads.CONTROL_PAUSED) {
            isReady = false;
        } else {
            switch (mStatus) {
                // Status 0 is handled like pending. A download that does not yet hold a slot is
                // first marked WAITING_FOR_SLOT in the provider and then asks for a slot; one that
                // already holds a slot is ready at once.
                case 0:
                case Downloads.STATUS_PENDING:
                case Downloads.STATUS_RUNNING:
                    if (!RunningDownloadId.contains(mId)) {
                        updateStatus(Downloads.STATUS_WAITING_FOR_SLOT);
                        isDownloadStarted = addToDownloadingQueue();
                        isReady = isDownloadStarted;
                    } else {
                        isReady = true;
                    }
                    break;
                // Already marked as waiting, so only the slot request decides.
                case Downloads.STATUS_WAITING_FOR_SLOT:
                    isDownloadStarted = addToDownloadingQueue();
                    isReady = isDownloadStarted;
                    break;
                case Downloads.STATUS_WAITING_TO_RETRY:
                    // A retry needs the backoff time to have passed and, when no slot is held, a
                    // free slot as well; a download still holding its slot is ready as soon as the
                    // time has passed.
                    boolean isRedyToStart = restartTime(now) <= now;
                    if (!RunningDownloadId.contains(mId)) {
                        if (isRedyToStart) {
                            updateStatus(Downloads.STATUS_WAITING_FOR_SLOT);
                            isDownloadStarted = addToDownloadingQueue();
                            isReady = isDownloadStarted;
                        }
                    } else {
                        isReady = isRedyToStart;
                    }
                    break;
                case Downloads.STATUS_WAITING_FOR_NETWORK:
                case Downloads.STATUS_QUEUED_FOR_WIFI:
                    // The network wait follows the same pattern: only NETWORK_OK lets the download
                    // ask for a slot or, if it already holds one, start.
                    boolean isCanUseNetwork = checkCanUseNetwork() == NETWORK_OK;
                    if (!RunningDownloadId.contains(mId)) {
                        if (isCanUseNetwork) {
                            updateStatus(Downloads.STATUS_WAITING_FOR_SLOT);
                            isDownloadStarted = addToDownloadingQueue();
                            isReady = isDownloadStarted;
                        }
                    } else {
                        isReady = isCanUseNetwork;
                    }
                    break;
                case Downloads.STATUS_WAITING_FOR_INNER_STORAGE:
                    // The inner-storage wait ends when the external storage state reports
                    // MEDIA_MOUNTED.
                    boolean isCanUseInnerStorage = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    if (!RunningDownloadId.contains(mId)) {
                        if (isCanUseInnerStorage) {
                            updateStatus(Downloads.STATUS_WAITING_FOR_SLOT);
                            isDownloadStarted = addToDownloadingQueue();
                            isReady = isDownloadStarted;
                        }
                    } else {
                        isReady = isCanUseInnerStorage;
                    }
                    break;
                case Downloads.STATUS_WAITING_FOR_EXTRA_STORAGE:
                    // Extra storage counts as available when StorageUtil returns a non-empty path.
                    boolean isCanUseExtarStorage = !TextUtils.isEmpty(StorageUtil.getAbleExtraSDPath());
                    if (!RunningDownloadId.contains(mId)) {
                        if (isCanUseExtarStorage) {
                            updateStatus(Downloads.STATUS_WAITING_FOR_SLOT);
                            isDownloadStarted = addToDownloadingQueue();
                            isReady = isDownloadStarted;
                        }
                    } else {
                        isReady = isCanUseExtarStorage;
                    }
                    break;
            }

        }
        return isReady;
    }

    /**
     * Grants a slot only when fewer than MAX_DOWNLOAD_TASKS ids are running and this id is at the
     * head of the strategy queue; the id then moves from that queue into RunningDownloadId. In
     * every other case the id is added to the strategy queue once and false is returned. Example:
     * with a limit of 2, running {5} and queue head 7, id 7 gets the slot while id 8 waits behind
     * it.
     */
    private boolean addToDownloadingQueue() {
        boolean isDownloadStarted = false;
        if (RunningDownloadId.size() < DownloadConfig.MAX_DOWNLOAD_TASKS) {
            if (DownloadConfig.getDownloadStrategy().isEqualsToFirst(mId)) {
                MLog.d(TAG, "add download id running" + mId);
                addIdIfNotExist(mId);
                DownloadConfig.getDownloadStrategy().removeIfExist(mId);
                isDownloadStarted = true;
            } else {
                DownloadConfig.getDownloadStrategy().addIfNotExist(mId);
                isDownloadStarted = false;
            }
        } else {
            DownloadConfig.getDownloadStrategy().addIfNotExist(mId);
            isDownloadStarted = false;
        }
        return isDownloadStarted;
    }

    /**
     * Returns whether a notification should be displayed for this download.
     */
    public boolean hasCompletionNotification() {
        // Only completed downloads with visibility 1 qualify.
        return Downloads.isStatusCompleted(mStatus)
                && mVisibility == 1;

    }

    /**
     * Returns whether the current connectivity is adequate for this
     * download.
     */
    public int checkCanUseNetwork() {
        // With the mobile-data setting on, any connection passes and only a missing one fails.
        // With it off, wifi passes, a mobile network passes only for ids registered in
        // ForceUseMobileDataManager, and any other type gives NETWORK_NOT_ALLOWED; that branch
        // never reports NETWORK_NO_CONNECTION.
        boolean canUseMobileNetwork = SettingsPreferences.canUseMobileDataDownloadCourse(mContext);

        int netWorkState = NETWORK_OK;
        if (canUseMobileNetwork) {
            if (!NetworkUtil.isNetworkConnected(mContext)) {
                netWorkState = NETWORK_NO_CONNECTION;
            }
        } else {
            int netWorkType = NetworkUtil.getNetWorkType(mContext);
            if (netWorkType != ConnectivityManager.TYPE_WIFI) {
                boolean isForceUseMobileNetwork = false;
                if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
                    isForceUseMobileNetwork = ForceUseMobileDataManager.getInstance().isForceUseMobileData(mId);
                }

                if (!isForceUseMobileNetwork) {
                    netWorkState = NETWORK_NOT_ALLOWED;
                    return netWorkState;
                }
            }
        }
        return netWorkState;
    }

    /**
     * Returns a text representation of a network error code.
     */
    public String getLogMessageForNetworkError(int networkError) {
        switch (networkError) {
        case NETWORK_NO_CONNECTION:
                return "no network connection available";
        case NETWORK_NOT_ALLOWED:
                return "network not allowed";
        default:
                return "unknown error with network connectivity";
        }
    }

    /**
     * Starts processing this download if it is ready.
     *
     * @param now the current system time from System.currentTimeMillis(),
     *            used to check if the download is ready to start.
     */
    void startIfReady(long now) {
        // isReadyToStart may write WAITING_FOR_SLOT to the provider and claim a slot as side
        // effects, even on a call that ends up starting nothing.
        if (!isReadyToStart(now)) {
            return;
        }

        if (DownloadConfig.LOGV) {
            Log.v(TAG, "Service spawning thread to handle download " + mId);
        }
        if (mHasActiveThread) {
            return;
        }

        // The first pass only marks the download as running; the thread is spawned on a later pass
        if (mStatus != Downloads.STATUS_RUNNING) {
            mStatus = Downloads.STATUS_RUNNING;
            ContentValues values = new ContentValues();
            values.put("status", mStatus);
            mContext.getContentResolver().update(getAllDownloadsUri(), values, null, null);
        } else {
            DownloadThread downloader = new DownloadThread(mContext, mSystemFacade, this);
            // The flag is set before the thread starts, so the next pass stops at the first check
            // in isReadyToStart and no second thread is created for this download.
            mHasActiveThread = true;
            mSystemFacade.startThread(downloader);
        }
    }

    /**
     * Returns a Uri (currently the content Uri) for a download.
     */
    public Uri getMyDownloadsUri() {
        // Built by appending mId to Downloads.CONTENT_URI.
        return ContentUris.withAppendedId(Downloads.CONTENT_URI, mId);
    }

    /**
     * Returns a Uri for a download on /all/ URI.
     */
    public Uri getAllDownloadsUri() {
        // This form is used for every status write and as the base of the headers subresource.
        return ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, mId);
    }

    /**
     * Keeps the in-memory status and the provider row in step; only the status column is written.
     */
    private void updateStatus(int status) {
        mStatus = status;
        ContentValues values = new ContentValues();
        values.put("status", mStatus);
        mContext.getContentResolver().update(getAllDownloadsUri(), values, null, null);
    }

    /**
     * Every read uses the cursor's current row, so the caller must position the cursor before
     * calling newDownloadInfo or updateFromDatabase.
     */
    public static class Reader {
        private ContentResolver mResolver;
        private Cursor mCursor;

        public Reader(ContentResolver resolver, Cursor cursor) {
            mResolver = resolver;
            mCursor = cursor;
        }

        /**
         * Constructs a DownloadInfo from the current cursor position.
         */
        public DownloadInfo newDownloadInfo(Context context, SystemFacade systemFacade) {
            // Fields are read before headers because readRequestHeaders needs mId for the headers
            // URI and takes Cookie and Referer from mCookies and mReferer.
            DownloadInfo info = new DownloadInfo(context, systemFacade);
            updateFromDatabase(info);
            readRequestHeaders(info);
            return info;
        }

        /**
         * Updates the given DownloadInfo from the current cursor position.
         */
        public void updateFromDatabase(DownloadInfo info) {
            // Each string field passes its current value to getString, so an unchanged value keeps
            // the same String object when an existing instance is refreshed.
            info.mId = getLong("_id");
            info.mUri = getString(info.mUri, "uri");
            info.mNoIntegrity = getInt("no_integrity") == 1;
            info.mHint = getString(info.mHint, "hint");
            info.mFileName = getString(info.mFileName, "_data");
            info.mMimeType = getString(info.mMimeType, "mimetype");
            info.mVisibility = getInt("visibility");
            info.mStatus = getInt("status");
            info.mNumFailed = getInt("numfailed");
            int retryAfterAndRedirects = getInt("method");
            // Only the low 28 bits of the method column become the retry delay; the top four bits
            // are discarded.
            info.mRetryAfter = retryAfterAndRedirects & 0x0FFFFFFF;
            info.mLastMod = getLong("lastmod");

            info.mVideoId = getString(info.mVideoId, "video_id");
            info.mCookies = getString(info.mCookies, "cookiedata");

            info.mReferer = getString(info.mReferer, "referer");
            info.mTotalBytes = getLong("total_bytes");
            info.mCurrentBytes = getLong("current_bytes");
            info.mETag = getString(info.mETag, "etag");
            info.mDeleted = getInt("deleted") == 1;

            info.mTitle = getString(info.mTitle, "title");
            info.mDescription = getString(info.mDescription, "description");
            info.mLectureID = getString(info.mLectureID, "lecture_ID");
            info.mUserId = getString(info.mUserId, "user_id");
            info.mDownloadType = getInt("download_type");
            info.mDownloadQuality = getInt("quality");

            synchronized (this) {
                info.mControl = getInt("control");
            }
        }

        private void readRequestHeaders(DownloadInfo info) {
            // Cleared first so that reading a download again does not duplicate its headers.
            info.mRequestHeaders.clear();
            Uri headerUri = Uri.withAppendedPath(info.getAllDownloadsUri(),
                    "headers");
            // Each row of the headers subresource gives one header name and one value.
            Cursor cursor = mResolver.query(headerUri, null, null, null, null);
            if (cursor != null) {
                try {
                    int headerIndex =
                            cursor.getColumnIndexOrThrow("header");
                    int valueIndex =
                            cursor.getColumnIndexOrThrow("value");
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        addHeader(info, cursor.getString(headerIndex), cursor.getString(valueIndex));
                    }
                } finally {
                    cursor.close();
                }

                // Cookie and Referer are appended after the stored headers, and only when the
                // headers query returned a cursor.
                if (info.mCookies != null) {
                    addHeader(info, "Cookie", info.mCookies);
                }
                if (info.mReferer != null) {
                    addHeader(info, "Referer", info.mReferer);
                }
            }
        }

        private void addHeader(DownloadInfo info, String header, String value) {
            info.mRequestHeaders.add(Pair.create(header, value));
        }

        private CharArrayBuffer mOldChars;
        private CharArrayBuffer mNewChars;

        /**
         * Read a string from the cursor, using a cached buffer that grows as
         * necessary. This will always return
         * a valid string.
         */
        private String getString(String existingValue, String column) {
            // With no existing value the column is read directly. Otherwise the column is copied
            // into a reused buffer, and the existing String is returned when its length and every
            // character match. Example: existing "abc" against column "abd" has equal length, the
            // backward scan stops at index 2, and a new String is built.
            int index = mCursor.getColumnIndexOrThrow(column);
            String value = existingValue;
            if (value == null) {
                value = mCursor.getString(index);
            } else {
                if (mNewChars == null) {
                    mNewChars = new CharArrayBuffer(128);
                }
                mCursor.copyStringToBuffer(index, mNewChars);
                int length = mNewChars.sizeCopied;
                // A length difference alone proves a change, so the character comparison is
                // skipped.
                if (length != value.length()) {
                    value = new String(mNewChars.data, 0, length);
                } else {
                    if (mOldChars == null || mOldChars.sizeCopied < length) {
                        mOldChars = new CharArrayBuffer(length);
                    }
                    char[] oldArray = mOldChars.data;
                    char[] newArray = mNewChars.data;
                    value.getChars(0, length, oldArray, 0);

                    // Scans from the last character backwards; i ends below 0 only when every
                    // character matches.
                    int i = length - 1;
                    for (; i >= 0; --i) {
                        if (oldArray[i] != newArray[i]) {
                            break;
                        }
                    }
                    if (i < 0) {
                        value = existingValue;
                    } else {
                        value = new String(newArray, 0, length);
                    }
                }
            }
            return value;
        }

        /**
         * Both helpers throw IllegalArgumentException through getColumnIndexOrThrow when the
         * column is missing from the cursor.
         */
        private Integer getInt(String column) {
            return mCursor.getInt(mCursor.getColumnIndexOrThrow(column));
        }

        private Long getLong(String column) {
            return mCursor.getLong(mCursor.getColumnIndexOrThrow(column));
        }
    }

    /**
     * Log some information about how this download will be processed on the
     * next run. Can be called in any thread.
     */
    public void logVerboseInfo() {
        Log.v(TAG, "Service adding new entry");
        Log.v(TAG, "ID      : " + mId);
        // URI, cookies and referer are logged only as yes or no, never their values.
        Log.v(TAG, "URI     : " + (mUri != null ? "yes" : "no"));
        Log.v(TAG, "NO_INTEG: " + mNoIntegrity);
        Log.v(TAG, "HINT    : " + mHint);
        Log.v(TAG, "FILENAME: " + mFileName);
        Log.v(TAG, "MIMETYPE: " + mMimeType);
        Log.v(TAG, "VISIBILI: " + mVisibility);
        Log.v(TAG, "CONTROL : " + mControl);
        Log.v(TAG, "STATUS  : " + mStatus);
        Log.v(TAG, "FAILED_C: " + mNumFailed);
        Log.v(TAG, "RETRY_AF: " + mRetryAfter);
        Log.v(TAG, "LAST_MOD: " + mLastMod);
        Log.v(TAG, "mVideoId : " + mVideoId);
        Log.v(TAG, "COOKIES : " + (mCookies != null ? "yes" : "no"));
        Log.v(TAG, "REFERER : " + (mReferer != null ? "yes" : "no"));
        Log.v(TAG, "TOTAL   : " + mTotalBytes);
        Log.v(TAG, "CURRENT : " + mCurrentBytes);
        Log.v(TAG, "ETAG    : " + mETag);
        Log.v(TAG, "DELETED : " + mDeleted);
    }

    /**
     * Returns the delay until the download should be restarted, or -1 if no
     * further action is scheduled.
     */
    long nextAction(long now) {
        // -1 covers completed downloads and statuses that wait on the app, the network or storage
        // rather than on time, so no timed wake-up is asked for; 0 means act now. For
        // WAITING_TO_RETRY the remaining delay is returned: a restart time of now + 3000 gives
        // 3000, and a past restart time gives 0.
        if (Downloads.isStatusCompleted(mStatus)
                || mStatus == Downloads.STATUS_PAUSED_BY_APP
                || mStatus == Downloads.STATUS_WAITING_FOR_NETWORK
                || mStatus == Downloads.STATUS_QUEUED_FOR_WIFI
                || mStatus == Downloads.STATUS_WAITING_FOR_INNER_STORAGE
                || mStatus == Downloads.STATUS_WAITING_FOR_EXTRA_STORAGE) {
            return -1;
        }
        if (mStatus != Downloads.STATUS_WAITING_TO_RETRY) {
            return 0;
        }
        long when = restartTime(now);
        if (when <= now) {
            return 0;
        }
        return when - now;
    }
}
