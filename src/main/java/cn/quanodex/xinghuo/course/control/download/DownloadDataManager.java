/*
 * Singleton that reports the download state of a key by combining the stored records read through
 * DownloadDataEventEngine with an in-memory map of keys that were queued but whose record has not
 * yet appeared. addDownloadInfoInMemory fills the map, and getDownloadInfo consults both sources,
 * dropping the map entry the first time the stored record is found. The instance registers with
 * EventBus when created and discards itself on a LogoutEvent.
 */
package cn.quanodex.xinghuo.course.control.download;

import cn.quanodex.xinghuo.course.control.download.core.Downloads;
import cn.quanodex.xinghuo.course.control.download.event.DownloadBasicInfo;
import cn.quanodex.xinghuo.course.control.download.event.DownloadDataEventEngine;
import cn.quanodex.xinghuo.course.control.event.LogoutEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class DownloadDataManager {
	private static final String TAG = DownloadDataManager.class.getSimpleName();
	// 单例
	private static DownloadDataManager mInstance;
	// 已加入下载但尚未写入数据库的任务：下载唯一值 -> 下载 id
	private Map<String, Long> mDownloadUrlStateMapInMemory = new HashMap<String, Long>();

	private DownloadDataManager() {
		EventBus.getDefault().register(this);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 加入下载任务信息
	 * 
	 * @param downloadKey
	 *            每个下载任务的唯一值
	 * @param id
	 *            下载 id
	 */
	public void addDownloadInfoInMemory(String downloadKey, long id) {
		mDownloadUrlStateMapInMemory.put(downloadKey, id);
	}

	/**
	 * 获取单例对象
	 */
	public static DownloadDataManager getInstance() {
		if (mInstance == null) {
			synchronized (DownloadDataManager.class) {
				if (mInstance == null) {
					mInstance = new DownloadDataManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 登出 后内存资料清空
	 */
	public void onEvent(LogoutEvent event) {
		// Clearing the static reference makes the next getInstance build a fresh manager with an
		// empty in-memory map.
		mInstance = null;
	}

	/**
	 * 根据下载任务的唯一值，获取下载基本信息
	 * 
	 * @param downloadKey 每个下载任务的唯一值
	 */
	public DownloadBasicInfo getDownloadInfo(String downloadKey) {
		DownloadBasicInfo infoInDataBase = DownloadDataEventEngine.getInstance().getBasicInfo(
				downloadKey);
		Long IdInMemory = mDownloadUrlStateMapInMemory.get(downloadKey);
		if (IdInMemory != null) {
			if (infoInDataBase == null) {
				// 数据库中还没有记录时返回占位信息
				DownloadBasicInfo info = new DownloadBasicInfo();
				// Until the record is stored, callers see a waiting placeholder with zero bytes
				// done and an unknown total of -1.
				info.mId = IdInMemory;
				info.mCurrentBytes = 0L;
				info.mStatus = Downloads.STATUS_WAITING_FOR_SLOT;
				info.mTotalBytes = -1L;
				return info;
			} else {
				// Once the stored record exists it supersedes the placeholder, so the memory entry
				// is removed and the stored info is returned.
				mDownloadUrlStateMapInMemory.remove(downloadKey);
			}
		}
		return infoInDataBase;
	}

	/**
	 * 获取全部下载的基本信息
	 */
	public Map<String, DownloadBasicInfo> getAllDownloadInfo() {
		return DownloadDataEventEngine.getInstance().getAllDownloadInfo();
	}

}
