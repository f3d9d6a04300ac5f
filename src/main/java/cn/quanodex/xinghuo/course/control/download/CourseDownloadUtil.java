/*
 * Turns course-level download actions (start all, resume, pause, delete, status summary) into
 * per-lecture operations on the download engine. Each bulk method walks every Section's lecture
 * list and looks up each lecture id through DownloadDataManager.getDownloadInfo; a null result
 * means the lecture was never queued. The lectures are sorted by status into id lists, and only
 * after the walk are those lists handed, once each, to DownloadUtil or CourseDownloadManager. The
 * two path helpers expose the stored file of a finished download, and DownloadInfoStatus carries
 * the summary flags.
 */
package cn.quanodex.xinghuo.course.control.download;

import android.content.Context;

import cn.quanodex.xinghuo.course.control.download.core.Downloads;
import cn.quanodex.xinghuo.course.control.download.course.CourseDownloadManager;
import cn.quanodex.xinghuo.course.control.download.event.DownloadBasicInfo;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Section;
import cn.quanodex.xinghuo.course.util.DownloadUtil;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.TypeUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseDownloadUtil {
	private static final String TAG = CourseDownloadUtil.class.getSimpleName();

	/**
	 * 全部开始下载
	 */
	public static void downloadAll(final Context context, final Course course,
                                   final List<Section> sectionEntities) {
		// Ids of queued downloads that are paused (to resume) or failed (to restart); unqueued
		// lectures are not collected but started right away inside the loop.
		List<Long> resumeList = new ArrayList<>();
		List<Long> restartList = new ArrayList<>();
		for (Section sectionEntity : sectionEntities) {
			List<Lecture> lectureEntities = sectionEntity.getLectureList();
			for (int i = 0; i < lectureEntities.size(); i++) {
				Lecture lectureEntity = lectureEntities.get(i);
				DownloadBasicInfo downloadBasicInfo = DownloadDataManager.getInstance().getDownloadInfo(lectureEntity.getId());
				if (downloadBasicInfo == null) {
					// Only lectures whose rType passes isSupportedLectureType are started; an
					// unsupported lecture with no download record gets no call at all.
					if (Lecture.isSupportedLectureType(lectureEntity.getrType())) {
						// 未加入下载队列，
						CourseDownloadManager.startDownload(context, course, lectureEntity, false);
					}
				}// 否则已经加入过，那么观察其状态
				else {
					if (Downloads.isStatusPaused(downloadBasicInfo.mStatus)) {
						resumeList.add(downloadBasicInfo.mId);
					} else if (Downloads.isStatusError(downloadBasicInfo.mStatus)) {
						restartList.add(downloadBasicInfo.mId);
					}
				}
			}
		}

		// Restart runs before resume; lectures already running, waiting or finished fall into
		// neither list and are left alone. Empty lists become zero-length arrays, so both calls
		// are always made.
		DownloadUtil.getInstance(context).restartDownload(toLongArray(restartList));
		DownloadUtil.getInstance(context).resumeDownload(toLongArray(resumeList));
	}

	/**
	 * mHaveCourseDownloaded is set when any lecture has a download record in any status, not only
	 * a finished one; mHaveCourseNoDownloaded when a supported lecture has none; mHaveCoursePaused
	 * for paused or failed records; mHaveCourseRunning for running or waiting ones. Example: one
	 * unqueued supported lecture plus one paused lecture gives NoDownloaded, Downloaded and Paused
	 * true and Running false.
	 */
	public static DownloadInfoStatus getCourseDownloadStatus(final Context context,
                                                             final List<Section> sectionEntities) {
		DownloadInfoStatus info = new DownloadInfoStatus(false, false,
				false, false);
		// A null list yields all four flags false.
		if (sectionEntities == null) {
			MLog.i(TAG, " sectionEntities is null  return all false");
			return info;
		}

		for (Section sectionEntity : sectionEntities) {
			List<Lecture> lectureEntities = sectionEntity.getLectureList();
			for (Lecture lectureEntity : lectureEntities) {
				DownloadBasicInfo downloadBasicInfo = DownloadDataManager.getInstance().getDownloadInfo(lectureEntity.getId());
				if (downloadBasicInfo == null) {
					if (Lecture.isSupportedLectureType(lectureEntity.getrType())) {
						info.mHaveCourseNoDownloaded = true;
					}
				} else {
					info.mHaveCourseDownloaded = true;
					if (isDownloadPaused(downloadBasicInfo.mStatus)) {
						info.mHaveCoursePaused = true;
					} else if (Downloads.isStatusRuningOrWaiting(downloadBasicInfo.mStatus)) {
						info.mHaveCourseRunning = true;
					}
				}
				// 全部状态都已确定时提前返回
				if (info.mHaveCourseDownloaded == true
						&& info.mHaveCourseNoDownloaded == true
						&& info.mHaveCoursePaused == true
						&& info.mHaveCourseRunning == true) {
					return info;
				}
			}
		}
		return info;
	}

	/**
	 * 继续下载
	 */
	public static void resumeAll(Context context, List<Section> sectionEntities) {
		// Same sorting as downloadAll, but lectures with no download record are ignored instead of
		// started.
		List<Long> resumeList = new ArrayList<Long>();
		List<Long> restartList = new ArrayList<Long>();
		for (Section sectionEntity : sectionEntities) {
			List<Lecture> lectureEntities = sectionEntity.getLectureList();
			for (Lecture lectureEntity : lectureEntities) {
				DownloadBasicInfo downloadBasicInfo = DownloadDataManager.getInstance().getDownloadInfo(lectureEntity.getId());
				if (downloadBasicInfo != null) {
					if (Downloads.isStatusPaused(downloadBasicInfo.mStatus)) {
						resumeList.add(downloadBasicInfo.mId);
					} else if (Downloads.isStatusError(downloadBasicInfo.mStatus)) {
						restartList.add(downloadBasicInfo.mId);
					}
				}
			}
		}
		DownloadUtil.getInstance(context).restartDownload(toLongArray(restartList));
		DownloadUtil.getInstance(context).resumeDownload(toLongArray(resumeList));
	}

	/**
	 * 全部暂停
	 */
	public static void pauseAll(Context context, List<Section> sectionEntities) {
		// Collects every queued lecture whose status Downloads.isStatusCanAppPause accepts and
		// pauses them in one call; unqueued lectures are skipped.
		List<Long> pauseAllList = new ArrayList<>();
		for (Section sectionEntity : sectionEntities) {
			List<Lecture> lectureEntities = sectionEntity.getLectureList();
			for (Lecture lectureEntity : lectureEntities) {
				DownloadBasicInfo downloadBasicInfo = DownloadDataManager.getInstance().getDownloadInfo(lectureEntity.getId());
				// 正在下载处理
				if (downloadBasicInfo != null && Downloads.isStatusCanAppPause(downloadBasicInfo.mStatus)) {
					pauseAllList.add(downloadBasicInfo.mId);
				}
			}

		}
		DownloadUtil.getInstance(context).pauseDownload(toLongArray(pauseAllList));
	}

	/****
	 * 全部删除
	 */
	public static void deleteAll(Context context, List<Section> sectionEntities) {
		// Unlike the other bulk methods this gathers lecture ids (the download keys), not numeric
		// download ids, because deleteLectureDownload is given the keys. Records in any status are
		// included.
		List<String> list = new ArrayList<String>();
		for (Section sectionEntity : sectionEntities) {
			List<Lecture> lectureEntities = sectionEntity.getLectureList();
			for (Lecture lectureEntity : lectureEntities) {
				DownloadBasicInfo downloadBasicInfo = DownloadDataManager.getInstance().getDownloadInfo(lectureEntity.getId());
				// 已加入下载的处理
				if (downloadBasicInfo != null) {
					list.add(lectureEntity.getId());
				}
			}
		}
		CourseDownloadManager.deleteLectureDownload(context, TypeUtils.list2Array(list));
	}

	/**
	* 暂停或出错状态
	*/
	public static boolean isDownloadPaused(int state) {
		// Failed downloads count as paused, so getCourseDownloadStatus reports an error state
		// through mHaveCoursePaused.
		return Downloads.isStatusError(state) || Downloads.isStatusPaused(state);
	}

	private static long[] toLongArray(List<Long> longs) {
		// Unboxes each Long into the primitive array; an empty list gives a zero-length array.
		long[] ret = new long[longs.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = longs.get(i);
		}
		return ret;
	}

	/**
	 * 课件视频下载成功文件路径
	 */
	public static String getDownloadSuccessFilePath(Context context, String downloadKey) {
		DownloadBasicInfo downloadBasicInfo = DownloadDataManager.getInstance().getDownloadInfo(downloadKey);
		// Null is returned both for a key with no download record and for one whose download has
		// not reached the success status.
		if (downloadBasicInfo == null) {
			return null;
		}
		if (Downloads.isStatusSuccess(downloadBasicInfo.mStatus)) {
			return DownloadUtil.getInstance(context).getFileName(context, downloadBasicInfo.mId);
		}
		return null;
	}

	/**
	 * 课件视频下载成功,本地播放URI
	 */
	public static String getDownloadSuccessFileUri(Context context, String downloadKey) {
		String filePath = getDownloadSuccessFilePath(context, downloadKey);
		if (filePath != null) {
			filePath = "file://" + filePath + "/";
		}
		return filePath;
	}

	/**
	 * Result of getCourseDownloadStatus; the four flags are set independently, so several can be
	 * true at once.
	 */
	public static class DownloadInfoStatus {
		public boolean mHaveCourseNoDownloaded;
		public boolean mHaveCoursePaused;
		public boolean mHaveCourseRunning;
		public boolean mHaveCourseDownloaded;

		public DownloadInfoStatus(boolean mHaveCourseNoDownloaded, boolean mHaveCoursePaused, boolean mHaveCourseRunning, boolean mHaveCourseDownloaded) {
			this.mHaveCourseNoDownloaded = mHaveCourseNoDownloaded;
			this.mHaveCoursePaused = mHaveCoursePaused;
			this.mHaveCourseRunning = mHaveCourseRunning;
			this.mHaveCourseDownloaded = mHaveCourseDownloaded;
		}

		@Override
		public String toString() {
			return "DownloadInfoStatus [mHaveCourseNoDownloaded="
					+ mHaveCourseNoDownloaded + ", mHaveCoursePaused="
					+ mHaveCoursePaused + ", mHaveCourseRunning="
					+ mHaveCourseRunning + ", mHaveCourseDownloaded="
					+ mHaveCourseDownloaded + "]";
		}

	}

}
