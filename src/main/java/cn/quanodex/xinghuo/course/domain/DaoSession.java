/*
 * Groups the greenDAO DAOs for Lecture and Search entities over one database. The constructor
 * takes each DAO's config from the map passed in and clones it so that this session gets its own
 * identity scope. It then creates each DAO and registers it under its entity class, so that the
 * session's generic entity methods can find the right DAO. clear empties both identity caches.
 */
package cn.quanodex.xinghuo.course.domain;

import android.database.sqlite.SQLiteDatabase;

import cn.quanodex.xinghuo.course.domain.dao.lecture.LectureDao;
import cn.quanodex.xinghuo.course.domain.dao.search.Search;
import cn.quanodex.xinghuo.course.domain.dao.search.SearchDao;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * 主要负责Lecture和Search的dao管理
 */
public class DaoSession extends AbstractDaoSession {

    private final LectureDao lectureDao;
    private final SearchDao searchDao;

    private final DaoConfig lectureDaoConfig;
    private final DaoConfig searchDaoConfig;


    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                                                                         daoConfigMap) {
        super(db);

        // Cloning leaves the config in the shared map untouched; initIdentityScope then gives this
        // copy a cache of the requested type.
        lectureDaoConfig = daoConfigMap.get(LectureDao.class).clone();
        lectureDaoConfig.initIdentityScope(type);

        searchDaoConfig = daoConfigMap.get(SearchDao.class).clone();
        searchDaoConfig.initIdentityScope(type);

        lectureDao = new LectureDao(lectureDaoConfig, this);
        searchDao = new SearchDao(searchDaoConfig, this);

        // Registration maps each entity class to its DAO, which AbstractDaoSession uses to route
        // calls made with a bare entity.
        registerDao(Lecture.class, lectureDao);
        registerDao(Search.class, searchDao);
    }

    /**
     * After clearing, later loads come from the database instead of returning instances cached by
     * this session.
     */
    public void clear() {
        lectureDaoConfig.getIdentityScope().clear();

        searchDaoConfig.getIdentityScope().clear();
    }

    public LectureDao getLectureDao() {
        return lectureDao;
    }

    public SearchDao getSearchDao() {
        return searchDao;
    }
}
