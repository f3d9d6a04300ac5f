/*
 * Gives the rest of the app one shared entry point to per-user download databases holding courses
 * and their lectures. getInstance runs tryInit with the logged-in user id on every call. When the
 * resulting name changes, tryInit records it in SharedPreferences, closes the previous database
 * and opens a new DAO master, session and pair of DAOs. The query and delete methods work on
 * whichever database is current and return empty results or do nothing while no DAO exists yet.
 * Lecture inserts and deletes keep each course's totalDownload counter in step and drop a course
 * row once its last lecture is gone.
 */
package cn.quanodex.xinghuo.course.control.download.course.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.quanodex.xinghuo.course.common.compat.SharedPreferencesCompat;
import cn.quanodex.xinghuo.course.control.account.AccountManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 下载课程sql辅助类
 */
public class CourseDownloadSql {
    private static final String TAG = "CourseDownloadSql";
    private String mDataBaseName = null;
    /**
     * The database file name is this prefix plus the user id; for example, user id 42 gives
     * DownloadCourse42.
     */
    private static String DATABASE_NAME_PREFIX = "DownloadCourse";

    /**
     * SharedPreferences file and key listing each database name tryInit has opened, so
     * deleteAllDataBases can reach databases of other users too.
     */
    private String SP_NAME = "sp_name_LectureCourseSql";
    private String KEY_DBS = "all_dbs";

    private LectureDownloadEntityDao mLectureDownloadEntityDao;
    private CourseDownloadEntityDao mCourseDownloadDao;
    private DownloadCourseDaoMaster mDaoMaster;
    private DownloadCourseDaoSession mDaoSession;

    private static CourseDownloadSql mInstance;

    public static CourseDownloadSql getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CourseDownloadSql.class) {
                if (mInstance == null) {
                    mInstance = new CourseDownloadSql();
                }
            }
        }
        // Runs on every call, not only the first, so the instance follows the current login. A
        // null user id leaves the existing database, or none, in place.
        mInstance.tryInit(context, AccountManager.getInstance().getLoginUserId());
        return mInstance;
    }

    public LectureDownloadEntityDao getLectureDao() {
        return mLectureDownloadEntityDao;
    }

    public CourseDownloadEntityDao getCourseDao() {
        return mCourseDownloadDao;
    }

    public void tryInit(Context context, String useId) {
        if (useId != null) {
            String dbName = DATABASE_NAME_PREFIX + useId;
            // The database is reopened only when the name differs from the current one, so
            // repeated calls for the same user reuse the open session.
            if (!TextUtils.equals(dbName, mDataBaseName)) {
                mDataBaseName = dbName;
                // The name is recorded first, then the old database is closed and a new one
                // opened. DAO references fetched earlier through getCourseDao or getLectureDao
                // still point at the closed database, so fetch them again after a user switch.
                tryAddDb(context, mDataBaseName);
                tryClose();
                DownloadCourseDaoMaster.DevOpenHelper helper = new DownloadCourseDaoMaster.DevOpenHelper(context,
                        dbName, null);
                mDaoMaster = new DownloadCourseDaoMaster(helper.getWritableDatabase());
                mDaoSession = mDaoMaster.newSession();
                mCourseDownloadDao = mDaoSession.getCourseDownloadEntityDao();
                mLectureDownloadEntityDao = mDaoSession.getLectureDownloadEntityDao();
            }
        }
    }

    private void tryClose() {
        if (mDaoMaster != null) {
            // Closes the database the previous master was built on; tryInit overwrites the master,
            // session and DAO fields right after this.
            mDaoMaster.getDatabase().close();
        }
    }

    /**
     * 获取所有下载完成的课程
     * 
     * @return
     */
    public List<CourseDownloadEntity> getAllCourseDownload() {
        if (mCourseDownloadDao == null) {
            return new ArrayList<CourseDownloadEntity>();
        }
        return mCourseDownloadDao.getAllDownloadCourses();
    }

    public List<CourseDownloadEntity> getCourseDownload(int start, int end) {
        if (mCourseDownloadDao == null) {
            return new ArrayList<CourseDownloadEntity>();
        }
        return mCourseDownloadDao.getDownloadCourses(start, end);
    }

    public void deleteCourse(String... courseId) {
        if (mCourseDownloadDao != null) {
            // Deletes the course rows for all given ids in one transaction.
            mCourseDownloadDao.deleteByKeyInTx(courseId);
        }
    }

    /**
     * 根据lectureId获取courseId
     * 
     * @param lectureId
     * @return
     */
    public String getCourseId(String lectureId) {
        // Returns null both when no database is open and when the lecture id is unknown.
        if (mLectureDownloadEntityDao == null) {
            return null;
        }
        LectureDownloadEntity lecture = mLectureDownloadEntityDao.load(lectureId);
        if (lecture != null) {
            return lecture.getCourseId();
        }
        return null;
    }

    public LectureDownloadEntity getLectureDownloadEntity(String lectureId) {
        if (mLectureDownloadEntityDao == null) {
            return null;
        }
        return mLectureDownloadEntityDao.load(lectureId);
    }

    public List<String> getLectureIds(String... courseId) {
        List<String> data = new ArrayList<String>();
        // Returns an empty list when no database is open or courseId is null.
        if (mLectureDownloadEntityDao != null && courseId != null) {
            String selection = getSelection(courseId);
            Cursor cursor = null;
            try {
                // Fetches only the lecture id column, with all course ids combined into one OR
                // selection.
                cursor = mLectureDownloadEntityDao.getDatabase().query("LECTURE_DOWNLOAD_ENTITY",
                        new String[] { LectureDownloadEntityDao.Properties.LectureId.columnName }, selection, null, null,
                        null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String lectureId = cursor.getString(0);
                        data.add(lectureId);
                        cursor.moveToNext();
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return data;
    }

    private String getSelection(String... courseId) {
        // For example, ids a and o'k give (C = 'a'OR C = 'o''k'), where C is the lecture table's
        // course-id column. A null id becomes the text 'null' through String.valueOf.
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("(");
        for (int i = 0; i < courseId.length; i++) {
            if (i > 0) {
                whereClause.append("OR ");
            }
            whereClause.append(LectureDownloadEntityDao.Properties.CourseId.columnName);
            // 转义单引号，防止SQL注入
            whereClause.append(" = '" + String.valueOf(courseId[i]).replace("'", "''") + "'");
        }
        whereClause.append(")");
        return whereClause.toString();
    }

    /**
     * 获取排好序的lecture下载列表
     * 
     * @param courseId
     * @return
     */
    public List<LectureDownloadEntity> getOrderedLectureDownload(String courseId) {
        if (mCourseDownloadDao == null) {
            return new ArrayList<LectureDownloadEntity>();
        }
        // Loaded through the DAO, so the entity is attached and can query its own lectures.
        CourseDownloadEntity courseDownloadEntity = mCourseDownloadDao.load(courseId);
        if (courseDownloadEntity == null) {
            return new ArrayList<LectureDownloadEntity>();
        }
        // Resetting replaces any list cached on this instance by an earlier call with a fresh
        // query.
        courseDownloadEntity.resetLectureDownloadEntityList();
        return courseDownloadEntity.getLectureDownloadEntityList(); // 默认排序
    }

    /**
     * 插入下载的lecture，并更新课程已完成的lecture个数
     * 
     * @param courseId
     * @param bgUrl
     * @param CourseTitle
     * @param lectureId
     * @param lectureOrderPosition
     */
    public void insertLecture(String courseId, String bgUrl, String CourseTitle, String lectureId,
            int lectureOrderPosition) {
        if (mCourseDownloadDao != null && mLectureDownloadEntityDao != null) {
            // The first lecture of an unknown course creates the course row with totalDownload 1
            // and the current time as addTime, which places it first in the newest-first lists.
            // For a known course the counter goes up by one, for example from 3 to 4.
            CourseDownloadEntity courseDownloadEntity = mCourseDownloadDao.load(courseId);
            if (courseDownloadEntity == null) { // 插入新的课程
                courseDownloadEntity = new CourseDownloadEntity(courseId, bgUrl, CourseTitle, 1,
                        System.currentTimeMillis());
                mCourseDownloadDao.insertOrReplace(courseDownloadEntity);
            } else { // 更新课程的下载个数
                int totalDownload = courseDownloadEntity.getTotalDownloadLecture();
                courseDownloadEntity.setTotalDownload(totalDownload + 1);
                mCourseDownloadDao.update(courseDownloadEntity);
            }
            LectureDownloadEntity lectureDownloadEntity = new LectureDownloadEntity(lectureId, courseId,
                    lectureOrderPosition);
            Log.i("test", " insert lecure " + lectureDownloadEntity.toString());
            // insertOrReplace is keyed by lecture id, so a repeated lecture id overwrites its row
            // instead of failing.
            mLectureDownloadEntityDao.insertOrReplace(lectureDownloadEntity);
        }

    }

    public void deleteCourseDownload(String courseId) {
        if (mCourseDownloadDao != null) {
            // Removes only the course row with this key.
            mCourseDownloadDao.deleteByKey(courseId);
        }
    }

    // 删除某个课程的单节lecture
    private void deleteLectureDownload(String lectureId) {
        // Both DAOs are needed: one to find the lecture's course and one to adjust that course.
        if (mLectureDownloadEntityDao == null || mCourseDownloadDao == null) {
            return;
        }
        LectureDownloadEntity entity = mLectureDownloadEntityDao.load(lectureId);
        if (entity != null) {
            // 更新课程的下载个数
            String courseId = entity.getCourseId();
            CourseDownloadEntity courseDownloadEntity = mCourseDownloadDao.load(courseId);
            if (courseDownloadEntity != null) {
                // The counter drops by one, for example from 4 to 3, before the lecture row is
                // removed.
                int totalDownload = courseDownloadEntity.getTotalDownloadLecture();
                courseDownloadEntity.setTotalDownload(totalDownload - 1);
                mCourseDownloadDao.update(courseDownloadEntity);
            }

            // The lecture row must be gone before checkNeedDeleteCourse counts the remaining
            // lectures; otherwise the count would still include it.
            mLectureDownloadEntityDao.deleteByKey(lectureId);
            // 判断课程是否需要全部删除
            checkNeedDeleteCourse(courseId);
        }
    }

    public void deleteLectures(final String... lectureId) {
        if (mLectureDownloadEntityDao != null && lectureId != null && lectureId.length > 0) {
            // All deletions, counter updates and course removals for the batch run in one
            // transaction, so an exception midway leaves none of them applied.
            mDaoSession.runInTx(new Runnable() {

                @Override
                public void run() {
                    for (int i = 0; i < lectureId.length; i++) {
                        deleteLectureDownload(lectureId[i]);
                    }
                }
            });
        }
    }

    private void checkNeedDeleteCourse(String courseId) {
        // Doubles quotes the same way getSelection does, so an id like o'k is compared as 'o''k'.
        String where = LectureDownloadEntityDao.Properties.CourseId.columnName + " = '"
                + String.valueOf(courseId).replace("'", "''") + "'";
        Cursor cursor = null;
        try {
            // Counts the lectures still stored for this course after the deletion that precedes
            // this call.
            cursor = mLectureDownloadEntityDao.getDatabase().query("LECTURE_DOWNLOAD_ENTITY",
                    new String[] { LectureDownloadEntityDao.Properties.CourseId.columnName }, where, null, null, null,
                    null);
            if (cursor.getCount() == 0 || cursor == null) { // 此课程的num=0。删除此课程信息
                mCourseDownloadDao.deleteByKey(courseId);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void tryAddDb(Context context, String dbName) {
        // Copies into a new set before adding, since a set returned by getStringSet must not be
        // modified in place. A name that is already present causes no write.
        Set<String> allDbName = getAllDbName(context);
        if (allDbName == null) {
            allDbName = new HashSet<String>();
        }
        if (!allDbName.contains(dbName)) {
            Set<String> cpList = new HashSet<String>(allDbName);
            cpList.add(dbName);
            saveAllDbName(context, cpList);
        }
    }

    /**
     * 特供方法，清除所有数据库的所有选项
     * 
     * @param context
     */
    public void deleteAllDataBases(Context context) {
        // Goes through each recorded name, including databases of users other than the current
        // one, and clears each one's course table.
        Set<String> dataBases = getAllDbName(context);
        for (String s : dataBases) {
            deleteAllCourse(context, s);
        }
    }

    /**
     * 特供方法，指定数据库清空表
     * 
     * @param context
     */
    public void deleteAllCourse(Context context, String dataBase) {
        // Opens its own helper and session for the named database, independent of mDaoMaster; only
        // the course table is cleared.
        DownloadCourseDaoMaster.DevOpenHelper helper = new DownloadCourseDaoMaster.DevOpenHelper(context, dataBase,
                null);
        DownloadCourseDaoMaster daoMaster = new DownloadCourseDaoMaster(helper.getWritableDatabase());
        DownloadCourseDaoSession daoSession = daoMaster.newSession();
        CourseDownloadEntityDao courseDownloadDao = daoSession.getCourseDownloadEntityDao();
        courseDownloadDao.deleteAll();
    }

    @SuppressLint("NewApi")
    private Set<String> getAllDbName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // getStringSet exists from API 11 (Honeycomb), and older versions go through
        // SharedPreferencesCompat. The empty default makes a missing key yield an empty set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Set<String> lists = new HashSet<String>();
            lists = sp.getStringSet(KEY_DBS, lists);
            Log.i("test", " get All db  " + lists.toString());
            return lists;
        } else {
            return SharedPreferencesCompat.getStringSet(sp, KEY_DBS);
        }
    }

    @SuppressLint("NewApi")
    private void saveAllDbName(Context context, Set<String> list) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SharedPreferences.Editor et = sp.edit();
            et.putStringSet(KEY_DBS, list);
            // apply writes asynchronously, so this returns before the preferences file is saved.
            et.apply();
            Log.i("test", " save all db " + list.toString());
        } else {
            SharedPreferencesCompat.putStringSet(sp, KEY_DBS, list);
        }
    }
}
