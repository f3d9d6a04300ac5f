/*
 * Starts and deletes offline downloads of course lectures of the video, article and PDF types.
 * Each start path checks storage space, resolves a per-user directory for the lecture type under
 * the chosen storage root, hands the job to DownloadUtil and then records the course and lecture
 * through CourseDownloadSql. Deletion runs the other way: lecture ids serve as download keys to
 * find the DownloadUtil job ids through DownloadDataManager, those jobs are deleted, and then the
 * database rows are removed.
 */
package cn.quanodex.xinghuo.course.control.download.course;

import android.content.Context;
import android.text.TextUtils;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.download.DownloadDataManager;
import cn.quanodex.xinghuo.course.control.download.course.database.CourseDownloadEntity;
import cn.quanodex.xinghuo.course.control.download.course.database.CourseDownloadSql;
import cn.quanodex.xinghuo.course.control.download.course.database.LectureDownloadEntity;
import cn.quanodex.xinghuo.course.control.download.event.DownloadBasicInfo;
import cn.quanodex.xinghuo.course.control.settings.SettingsPreferences;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.util.DownloadUtil;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.StoragePathUtil;
import cn.quanodex.xinghuo.course.util.StorageUtil;
import cn.quanodex.xinghuo.course.util.TypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Download manager
 */
public class CourseDownloadManager {
    private static final String TAG = CourseDownloadManager.class.getSimpleName();

    /**
     * Starts a download from a ready DownloadBasicInfo plus stored course and lecture entities,
     * always on internal storage with no external-card option; unlike the Course overload it does
     * not create the target directory itself.
     */
    public static void startDownload(
            Context context,
            DownloadBasicInfo info,
            CourseDownloadEntity courseDownloadEntity,
            LectureDownloadEntity lectureDownloadEntity) {

        if (context == null || info == null || courseDownloadEntity == null) {
            MLog.e(TAG, " context or info or course or path is null");
            return;
        }
        // supported types: 2 video, 3 article, 4 pdf
        if (info.mType != 3 && info.mType != 2 && info.mType != 4) {
            MLog.e(TAG, "unsupport type");
            return;
        }

        // Space is checked before any path is resolved, so a full card leaves both the download
        // queue and the database untouched and shows a long toast.
        if (!StorageUtil.isInternalSdcardEnoughSpace()) {
            MLog.e(TAG, context.getString(R.string.inner_sd_not_enough));
            MToast.showToastLong(context, R.string.inner_sd_not_enough);
            return;
        }

        // Only the video branch passes a video id; the article and PDF calls take just title,
        // directory, lecture id and user id.
        if (info.mType == 2) {
            String dirPath = StoragePathUtil.getDownloadCourseVideoDirPath(context, AccountManager.getInstance().getLoginUserInfo().getId(), StorageUtil.getInternalSdcardPath());
            DownloadUtil.getInstance(context).startDownloadVideo(
                    info.mTitle,
                    dirPath,
                    info.mLectureId,
                    AccountManager.getInstance().getLoginUserId(),
                    info.mVideoId);
            // Course icon and title come from courseDownloadEntity, while course id, lecture id
            // and order position come from lectureDownloadEntity.
            CourseDownloadSql.getInstance(context).insertLecture(
                    lectureDownloadEntity.getCourseId(),
                    courseDownloadEntity.getIconUrl(),
                    courseDownloadEntity.getCourseTitle(),
                    lectureDownloadEntity.getLectureId(),
                    lectureDownloadEntity.getLectureOrderPosition());
        } else if (info.mType == 4){
            String dirPath = StoragePathUtil.getDownloadCoursePDFDirPath(context, AccountManager.getInstance().getLoginUserInfo().getId(), StorageUtil.getInternalSdcardPath());
            DownloadUtil.getInstance(context).startDownloadPDF(info.mTitle,
                    dirPath,
                    info.mLectureId,
                    AccountManager.getInstance().getLoginUserId());
            CourseDownloadSql.getInstance(context).insertLecture(
                    lectureDownloadEntity.getCourseId(),
                    courseDownloadEntity.getIconUrl(),
                    courseDownloadEntity.getCourseTitle(),
                    lectureDownloadEntity.getLectureId(),
                    lectureDownloadEntity.getLectureOrderPosition());

        }else {
            String dirPath = StoragePathUtil.getDownloadCourseArticleDirPath(context, AccountManager.getInstance().getLoginUserInfo().getId(), StorageUtil.getInternalSdcardPath());
            DownloadUtil.getInstance(context).startDownloadArticle(info.mTitle, dirPath, info.mLectureId, AccountManager.getInstance().getLoginUserId());
            CourseDownloadSql.getInstance(context).insertLecture(
                    lectureDownloadEntity.getCourseId(),
                    courseDownloadEntity.getIconUrl(),
                    courseDownloadEntity.getCourseTitle(),
                    lectureDownloadEntity.getLectureId(),
                    lectureDownloadEntity.getLectureOrderPosition());

        }
    }

    /**
     * Starts a download for a domain Course and Lecture, choosing the storage root from settings;
     * tost only controls whether a space failure is shown to the user, and the error is logged
     * either way.
     */
    public static void startDownload(Context context, Course course, Lecture lecture,boolean tost) {
        if (context == null || course == null || lecture == null) {
            MLog.e(TAG, " context or course or lectrue is null");
            return;
        }

        String sdPath = StorageUtil.getAbleExtraSDPath();
        // The external card is used only when the setting is on and a usable external path exists;
        // otherwise the internal card is checked and sdPath is replaced by its path, so the
        // dispatch below always receives the root whose space was just checked.
        if (SettingsPreferences.isDownload2ExtraSD(context) && !TextUtils.isEmpty(sdPath)) {
            if (!StorageUtil.isSDEnoughSpace(sdPath)) {
                MLog.e(TAG, context.getString(R.string.extra_sd_not_enough));
                if(tost) {
                    MToast.showToastLong(context, R.string.extra_sd_not_enough);
                }
                return;
            }
        } else {
            if (!StorageUtil.isInternalSdcardEnoughSpace()) {
                MLog.e(TAG, context.getString(R.string.inner_sd_not_enough));
                if(tost) {
                    MToast.showToastLong(context, R.string.inner_sd_not_enough);
                }
                return;
            }
            sdPath = StorageUtil.getInternalSdcardPath();
        }

        // getrType selects the type-specific helper; any value other than video, article or pdf is
        // logged and nothing is started or recorded.
        if (lecture.getrType().equals("video")) {
            startDownloadVideo(context, course, lecture, sdPath);
        } else if (lecture.getrType().equals("article")) {
            startDownloadArticle(context, course, lecture, sdPath);
        } else if (lecture.getrType().equals("pdf")) {
            startDownloadPDF(context, course, lecture, sdPath);
        } else {
            MLog.e(TAG, " not supported download type");
        }
    }

    // 下载到内置sd卡上
    public static void startDownload2Inner(Context context, Course course, Lecture lecture) {
        if (context == null || course == null || lecture == null) {
            MLog.e(TAG, " context or course or lectrue is null");
            return;
        }

        if (!StorageUtil.isInternalSdcardEnoughSpace()) {
            MLog.e(TAG, context.getString(R.string.inner_sd_not_enough));
            MToast.showToastLong(context, R.string.inner_sd_not_enough);
            return;
        } else {
            String sdPath = StorageUtil.getInternalSdcardPath();
            if (lecture.getrType().equals("video")) {
                startDownloadVideo(context, course, lecture, sdPath);
            } else if (lecture.getrType().equals("article")) {
                startDownloadArticle(context, course, lecture, sdPath);
            } else {
                MLog.e(TAG, " not supported download type");
            }
        }
    }

    /**
     * Each private helper builds the per-user directory under sdPath, creates it if missing,
     * starts the job, then inserts the lecture row with the course background URL as its icon and
     * the lecture index as its order position.
     */
    private static void startDownloadVideo(Context context, Course course, Lecture lecture, String sdPath) {
        if (context == null || course == null || lecture == null) {
            return;
        }
        String path = StoragePathUtil.getDownloadCourseVideoDirPath(
                context,
                AccountManager.getInstance().getLoginUserInfo().getId(),
                sdPath);
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            // The mkdirs result is only logged; the download is started even if the directory
            // could not be created.
            boolean mkdirs = dirFile.mkdirs();
            MLog.d(TAG, "mkdirs: " + mkdirs);
        }
        DownloadUtil.getInstance(context).startDownloadVideo(
                lecture.getTitle(),
                path,
                lecture.getId(),
                AccountManager.getInstance().getLoginUserId(),
                lecture.getVideoId()
        );
        CourseDownloadSql.getInstance(context).insertLecture(
                course.getId(),
                course.getBgUrl(),
                course.getTitle(),
                lecture.getId(),
                lecture.getIndex());
    }

    private static void startDownloadArticle(Context context, Course course, Lecture lecture, String sdPath) {
        if (context == null || course == null || lecture == null) {
            return;
        }

        String path = StoragePathUtil.getDownloadCourseArticleDirPath(
                context,
                AccountManager.getInstance().getLoginUserInfo().getId(),
                sdPath);
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            boolean mkdirs = dirFile.mkdirs();
            MLog.d(TAG, "mkdirs: " + mkdirs);
        }
        DownloadUtil.getInstance(context).startDownloadArticle(
                lecture.getTitle(),
                path,
                lecture.getId(),
                AccountManager.getInstance().getLoginUserId()
        );
        CourseDownloadSql.getInstance(context).insertLecture(
                course.getId(),
                course.getBgUrl(),
                course.getTitle(),
                lecture.getId(),
                lecture.getIndex());
    }

    private static void startDownloadPDF(Context context, Course course, Lecture lecture, String sdPath) {
        if (context == null || course == null || lecture == null) {
            return;
        }
        String path = StoragePathUtil.getDownloadCoursePDFDirPath(
                context,
                AccountManager.getInstance().getLoginUserInfo().getId(),
                sdPath);
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            boolean mkdirs = dirFile.mkdirs();
            MLog.d(TAG, "mkdirs: " + mkdirs);
        }
        DownloadUtil.getInstance(context).startDownloadPDF(
                lecture.getTitle(),
                path,
                lecture.getId(),
                AccountManager.getInstance().getLoginUserId()
        );
        CourseDownloadSql.getInstance(context).insertLecture(
                course.getId(),
                course.getBgUrl(),
                course.getTitle(),
                lecture.getId(),
                lecture.getIndex());
    }

    /**
     * The lecture ids double as download keys, so the matching jobs are deleted first and the
     * database rows afterwards; null or empty input does nothing.
     */
    public static void deleteLectureDownload(Context context, String... lectureIds) {
        if (context == null || lectureIds == null || lectureIds.length <= 0) {
            return;
        }

        deleteDownload(context, lectureIds);

        CourseDownloadSql.getInstance(context).deleteLectures(lectureIds);
    }

    public static void deleteCourseDownload(Context context, String... courseIds) {
        if (context == null || courseIds == null || courseIds.length <= 0) {
            return;
        }

        // Lecture ids are read from the database before deleteCourse runs, because the download
        // jobs are found by lecture id, not by course id.
        List<String> lectureIds = CourseDownloadSql.getInstance(context).getLectureIds(courseIds);

        deleteDownload(context, TypeUtils.list2Array(lectureIds));

        CourseDownloadSql.getInstance(context).deleteCourse(courseIds);
    }

    /**
     * Resolves the keys to job ids and passes them to DownloadUtil only when the resulting array
     * is non-null.
     */
    private static void deleteDownload(Context context, String... downloadKeys) {
        if (context == null) {
            return;
        }

        long[] ids = getDownloadIds(downloadKeys);
        if (ids != null) {
            DownloadUtil.getInstance(context).deleteDownload(ids);
        }
    }

    /**
     * Keys with no entry in DownloadDataManager are skipped, so for keys a, b and c where only b
     * is known the result holds just b's mId; input with no known keys yields whatever tolongArray
     * returns for an empty list.
     */
    private static long[] getDownloadIds(String... downloadKeys) {
        List<Long> ret = new ArrayList<>();

        for (String downloadKey : downloadKeys) {
            DownloadBasicInfo basicInfo = DownloadDataManager.getInstance().getDownloadInfo(downloadKey);
            if (basicInfo != null) {
                ret.add(basicInfo.mId);
            }
        }
        return TypeUtils.tolongArray(ret);
    }
}
