/*
 * Builds the greenDAO session for the course-download database. The constructor clones the course
 * and lecture configs from the given map and gives each clone an identity scope of the requested
 * type. It then creates both DAOs on those clones and registers each under its entity class.
 * clear() empties both identity scopes, so later loads read rows from the database again.
 */
package cn.quanodex.xinghuo.course.control.download.course.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * 实际使用的	 greendao 基本操作类 会提供  {@link CourseDownloadEntityDao} 和 {@link LectureDownloadEntityDao}
 */
public class DownloadCourseDaoSession extends AbstractDaoSession {

    private final DaoConfig courseDownloadEntityDaoConfig;
    private final DaoConfig lectureDownloadEntityDaoConfig;

    private final CourseDownloadEntityDao courseDownloadEntityDao;
    private final LectureDownloadEntityDao lectureDownloadEntityDao;

    public DownloadCourseDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope off the shared config in the map. If the
        // map has no entry for a DAO class, get returns null and the clone call throws a
        // NullPointerException.
        courseDownloadEntityDaoConfig = daoConfigMap.get(CourseDownloadEntityDao.class).clone();
        courseDownloadEntityDaoConfig.initIdentityScope(type);

        lectureDownloadEntityDaoConfig = daoConfigMap.get(LectureDownloadEntityDao.class).clone();
        lectureDownloadEntityDaoConfig.initIdentityScope(type);

        courseDownloadEntityDao = new CourseDownloadEntityDao(courseDownloadEntityDaoConfig, this);
        lectureDownloadEntityDao = new LectureDownloadEntityDao(lectureDownloadEntityDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic insert,
        // load and delete calls can find it.
        registerDao(CourseDownloadEntity.class, courseDownloadEntityDao);
        registerDao(LectureDownloadEntity.class, lectureDownloadEntityDao);
    }

    public void clear() {
        courseDownloadEntityDaoConfig.getIdentityScope().clear();
        lectureDownloadEntityDaoConfig.getIdentityScope().clear();
    }

    public CourseDownloadEntityDao getCourseDownloadEntityDao() {
        return courseDownloadEntityDao;
    }

    public LectureDownloadEntityDao getLectureDownloadEntityDao() {
        return lectureDownloadEntityDao;
    }
}
