/*
 * Singleton that receives the full download map from the download service and posts a
 * DownloadChangeEvent on the default EventBus when updates are due. Each notify stores the map,
 * snapshots every task's status for the next comparison and marks the cache stale. Reads rebuild a
 * lecture-id-keyed cache of DownloadBasicInfo from the stored map, skipping deleted tasks, and a
 * LogoutEvent delivered by EventBus clears the snapshot and cache.
 */
package cn.quanodex.xinghuo.course.control.download.event;

import android.annotation.SuppressLint;
import androidx.collection.LongSparseArray;

import cn.quanodex.xinghuo.course.control.download.core.DownloadInfo;
import cn.quanodex.xinghuo.course.control.download.event.eventbus.DownloadChangeEvent;
import cn.quanodex.xinghuo.course.control.event.LogoutEvent;
import cn.quanodex.xinghuo.course.util.MLog;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载事件
 */
@SuppressLint("UseSparseArrays")
public class DownloadDataEventEngine {
    private static final String TAG = DownloadDataEventEngine.class.getSimpleName();
    private static DownloadDataEventEngine mInstance;
    /**
     * An event is posted when more than this many milliseconds have passed since the last post, or
     * at once when statuses changed; e.g. unchanged updates at 100 and 200 ms after a post are
     * dropped, one at 350 ms posts again.
     */
    private final static long UPDATE_INTERVAL_MS = 300;
    private Map<Long, DownloadInfo> mDownloads = new ConcurrentHashMap<Long, DownloadInfo>();
    private Map<String, DownloadBasicInfo> mDownloadCache = new ConcurrentHashMap<String, DownloadBasicInfo>();
    /**
     * Reset to false by every notify, so the next read rebuilds the cache from mDownloads.
     */
    private boolean mCacheIsUptodate = false;
    private long mlastUpdate = 0;
    /**
     * Status per task id from the previous notify, used only by isChanged.
     */
    private LongSparseArray<DownloadCompareInfo> mOldCompareInfo = new LongSparseArray<DownloadCompareInfo>();


    /**
     * ************** 监听事件*****************************
     **/

    /**
     * 登出
     */
    public void onEvent(LogoutEvent event) {
        MLog.i(TAG, "user logout ");
        mOldCompareInfo.clear();
        mDownloadCache.clear();
    }


    public static DownloadDataEventEngine getInstance() {
        if (mInstance == null) {
            synchronized (DownloadDataEventEngine.class) {
                if (mInstance == null) {
                    mInstance = new DownloadDataEventEngine();
                }
            }
        }
        return mInstance;
    }

    private class DownloadCompareInfo {
        int mStatus;

        public DownloadCompareInfo(int status) {
            super();
            this.mStatus = status;
        }
    }

    private void saveDownloadCompareInfo(Map<Long, DownloadInfo> downloads) {
        mOldCompareInfo.clear();
        for (DownloadInfo info : downloads.values()) {
            mOldCompareInfo.put(info.mId, new DownloadCompareInfo(info.mStatus));
        }
    }

    /**
     * 监听下载服务提供的下载数据变化
     *
     * @param downloads 以下载任务ID为键的 DownloadInfo
     */
    public void notifyDownloadDataListeners(Map<Long, DownloadInfo> downloads) {
        // needUpdate must run before saveDownloadCompareInfo overwrites the snapshot, or isChanged
        // would compare the new map with itself and report no change.
        boolean isUpdate = needUpdate(downloads);
        saveDownloadCompareInfo(downloads);
        mDownloads = downloads;
        // The cache is marked stale even when no event is posted, so getters still see the newest
        // map.
        mCacheIsUptodate = false;
        if (isUpdate) {
            // The timestamp moves only when an event is posted, so throttled calls do not push the
            // next post further out.
            mlastUpdate = System.currentTimeMillis();
            //******************数据改变时就怎么刷新*****************
            EventBus.getDefault().post(new DownloadChangeEvent());
        }
    }

    /**
     * 判断是否需要更新：距上次更新超过间隔，或数据有变化
     */
    private boolean needUpdate(Map<Long, DownloadInfo> datas) {
        boolean bneedUpdate = false;
        if (System.currentTimeMillis() - mlastUpdate > UPDATE_INTERVAL_MS
                || isChanged(datas)) {
            bneedUpdate = true;
        }
        return bneedUpdate;
    }

    private boolean isChanged(Map<Long, DownloadInfo> datas) {
        boolean bChanged = false;

        //两次任务列表的size不等，肯定有更新
        if (datas.size() != mOldCompareInfo.size()) {
            bChanged = true;

        } else {
            //遍历每个对应任务的状态，有状态变化了也要刷新
            for (DownloadInfo info : datas.values()) {
                DownloadCompareInfo oldInfo = mOldCompareInfo.get(info.mId);
                // A task counts as changed if its id was absent last time, its status differs, or
                // it is flagged deleted; a deleted flag forces an event on every notify while the
                // task stays in the map.
                boolean infoChanged = oldInfo == null ||
                        oldInfo.mStatus != info.mStatus ||
                        info.mDeleted;
                if (infoChanged) {
                    bChanged = true;
                    break;
                }
            }

        }
        return bChanged;
    }

    /**
     * 根据lectureId 获取缓存的下载信息
     */
    private DownloadBasicInfo getDownloadInfo(String downloadKey) {
        // A null key returns null without rebuilding the cache.
        if (downloadKey == null) {
            return null;
        }
        if (!mCacheIsUptodate) {
            UpdateCache();
        }

        return mDownloadCache.get(downloadKey);
    }

    /**
     * 获取全部缓存的下载信息（以lectureId为键）
     */
    public Map<String, DownloadBasicInfo> getAllDownloadInfo() {
        if (!mCacheIsUptodate) {
            UpdateCache();
        }
        // Returns the live cache map itself; the next rebuild clears and refills it in place, so a
        // held reference sees those changes.
        return mDownloadCache;
    }

    public DownloadBasicInfo getBasicInfo(String donwloadKey) {
        return getDownloadInfo(donwloadKey);
    }

    private void UpdateCache() {
        mDownloadCache.clear();
        for (DownloadInfo info : mDownloads.values()) {
            if (!info.mDeleted) {
                // Keyed by lecture id; if two tasks share one, the one iterated last wins.
                mDownloadCache.put(info.mLectureID, new DownloadBasicInfo(info));
            }
        }
        mCacheIsUptodate = true;
    }
}
