/*
 * Maps CourseDownloadEntity to the COURSE_DOWNLOAD_ENTITY SQLite table on top of greenDAO's
 * AbstractDao, keyed by the text course id. Each Properties ordinal is the column's cursor index
 * when reading and one less than its statement index when binding. Properties, bindValues and
 * readEntity must therefore stay aligned with the column order in createTable. Entities passed
 * through attachEntity receive the session so they can load their lectures. The two hand-written
 * list queries instead build plain, unattached entities ordered newest first by ADD_TIME.
 */
package cn.quanodex.xinghuo.course.control.download.course.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "COURSE_DOWNLOAD_ENTITY".
 */
public class CourseDownloadEntityDao extends AbstractDao<CourseDownloadEntity, String> {

    public static final String TABLENAME = "COURSE_DOWNLOAD_ENTITY";

    /**
     * Properties of entity CourseDownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the column position in createTable; CourseId is the only primary-key
         * property.
         */
        public final static Property CourseId = new Property(0, String.class, "CourseId", true, "COURSE_ID");
        public final static Property IconUrl = new Property(1, String.class, "iconUrl", false, "ICON_URL");
        public final static Property CourseTitle = new Property(2, String.class, "courseTitle", false, "COURSE_TITLE");
        public final static Property TotalDownload = new Property(3, Integer.class, "totalDownload", false,
                "TOTAL_DOWNLOAD");
        public final static Property TotalSize = new Property(4, Long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property AddTime = new Property(5, Long.class, "addTime", false, "ADD_TIME");
    };

    /**
     * Stays null when the one-argument constructor is used, so entities attached by such a DAO get
     * a null session and no myDao.
     */
    private DownloadCourseDaoSession daoSession;

    public CourseDownloadEntityDao(DaoConfig config) {
        super(config);
    }

    public CourseDownloadEntityDao(DaoConfig config, DownloadCourseDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, running this on a database that already has the table leaves it
        // untouched instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'COURSE_DOWNLOAD_ENTITY' (" + //
                "'COURSE_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: CourseId
                "'ICON_URL' TEXT," + // 1: iconUrl
                "'COURSE_TITLE' TEXT," + // 2: courseTitle
                "'TOTAL_DOWNLOAD' INTEGER," + // 3: totalDownload
                "'TOTAL_SIZE' INTEGER," + // 4: totalSize
                "'ADD_TIME' INTEGER);"); // 5: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COURSE_DOWNLOAD_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CourseDownloadEntity entity) {
        // Clearing first matters because null fields are skipped below. A skipped index then binds
        // as NULL rather than keeping the previous entity's value on the reused statement.
        stmt.clearBindings();

        // The bind index is the ordinal plus one: CourseId (ordinal 0) binds at 1 and addTime
        // (ordinal 5) binds at 6. The id is bound without a null check because its column is NOT
        // NULL.
        stmt.bindString(1, entity.getCourseId());

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(2, iconUrl);
        }

        String courseTitle = entity.getCourseTitle();
        if (courseTitle != null) {
            stmt.bindString(3, courseTitle);
        }

        Integer totalDownload = entity.getTotalDownloadLecture();
        if (totalDownload != null) {
            stmt.bindLong(4, totalDownload);
        }

        Long totalSize = entity.getTotalSizeByte();
        if (totalSize != null) {
            stmt.bindLong(5, totalSize);
        }

        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(6, addTime);
        }
    }

    @Override
    protected void attachEntity(CourseDownloadEntity entity) {
        super.attachEntity(entity);
        // Hands each entity passed here the session it needs for lecture loading and for its own
        // delete, update and refresh.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so the key is the first column at the given
        // offset.
        return cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CourseDownloadEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so that an empty column becomes a null field. The id
        // column is read without a check because the table declares it NOT NULL.
        CourseDownloadEntity entity = new CourseDownloadEntity( //
                cursor.getString(offset + 0), // CourseId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // iconUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // courseTitle
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // totalDownload
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // totalSize
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // addTime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CourseDownloadEntity entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the constructing
        // readEntity above.
        entity.setCourseId(cursor.getString(offset + 0));
        entity.setIconUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourseTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotalDownload(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTotalSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setAddTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CourseDownloadEntity entity, long rowId) {
        // The key is the text course id the caller set, not the SQLite row id, so rowId is
        // ignored.
        return entity.getCourseId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(CourseDownloadEntity entity) {
        return entity != null ? entity.getCourseId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * 获取数据库中所有的course下载选项
     * 
     * @return
     */
    public List<CourseDownloadEntity> getAllDownloadCourses() {
        // Returns an empty list, never null, when db is missing or the table has no rows.
        List<CourseDownloadEntity> data = new ArrayList<CourseDownloadEntity>();
        if (db != null) {
            Cursor cursor = null;
            try {
                // Fetches all columns in table order with no filter, newest ADD_TIME first; the
                // ordinal lookups below depend on that column order.
                cursor = db.query(TABLENAME, null, null, null, null, null, Properties.AddTime.columnName + " DESC");
                if (cursor != null) {
                    // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body
                    // never runs.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Entities are built with setters rather than through the DAO. They are
                        // not attached, so their delete, update, refresh and lecture getter throw
                        // DaoException.
                        CourseDownloadEntity entity = new CourseDownloadEntity();
                        entity.setCourseId(cursor.getString(Properties.CourseId.ordinal));
                        entity.setCourseTitle(cursor.getString(Properties.CourseTitle.ordinal));
                        entity.setAddTime(cursor.getLong(Properties.AddTime.ordinal));
                        entity.setIconUrl(cursor.getString(Properties.IconUrl.ordinal));
                        entity.setTotalDownload(cursor.getInt(Properties.TotalDownload.ordinal));
                        entity.setTotalSize(cursor.getLong(Properties.TotalSize.ordinal));
                        data.add(entity);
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

    /**
     * Uses the same row mapping as getAllDownloadCourses, restricted to one page of the
     * newest-first ordering.
     */
    public List<CourseDownloadEntity> getDownloadCourses(int start, int end) {
        List<CourseDownloadEntity> data = new ArrayList<CourseDownloadEntity>();
        if (db != null) {
            Cursor cursor = null;
            try {
                // The limit string is offset,count. For example, start 10 and end 30 give "10,20":
                // the ten newest rows are skipped and up to twenty are returned, so end is
                // exclusive.
                cursor = db.query(TABLENAME, null, null, null, null, null, Properties.AddTime.columnName + " DESC",
                        start + "," + (end - start));
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        CourseDownloadEntity entity = new CourseDownloadEntity();
                        entity.setCourseId(cursor.getString(Properties.CourseId.ordinal));
                        entity.setCourseTitle(cursor.getString(Properties.CourseTitle.ordinal));
                        entity.setAddTime(cursor.getLong(Properties.AddTime.ordinal));
                        entity.setIconUrl(cursor.getString(Properties.IconUrl.ordinal));
                        entity.setTotalDownload(cursor.getInt(Properties.TotalDownload.ordinal));
                        entity.setTotalSize(cursor.getLong(Properties.TotalSize.ordinal));
                        data.add(entity);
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

}
