/*
 * Maps LectureDownloadEntity onto the LECTURE_DOWNLOAD_ENTITY table for greenDAO. Properties fixes
 * each column's ordinal and name, and createTable and dropTable manage the schema. bindValues
 * writes an entity into a prepared statement in that column order, and both readEntity versions
 * read the same columns back from a cursor, starting at an offset. The key is the lecture id
 * string rather than the SQLite rowid. _queryCourseDownloadEntity_LectureDownloadEntityList
 * returns one course's lectures ordered by position through a query that is built once and then
 * reused.
 */
package cn.quanodex.xinghuo.course.control.download.course.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "LECTURE_DOWNLOAD_ENTITY".
 */
public class LectureDownloadEntityDao extends AbstractDao<LectureDownloadEntity, String> {

    public static final String TABLENAME = "LECTURE_DOWNLOAD_ENTITY";

    /**
     * Properties of entity LectureDownloadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * <p/>
     * Can be used with condition query and order query
     */
    public static class Properties {

        /**
         * An ordinal here must match the column order in createTable, the bind index in bindValues
         * (ordinal plus one) and the cursor offset in readEntity. Reordering one of them without
         * the others shifts every value into the wrong field.
         */
        public final static Property LectureId       = new Property(0, String.class, "LectureId", true, "LECTURE_ID");
        public final static Property CourseId        = new Property(1, String.class, "CourseId", false, "COURSE_ID");
        public final static Property LectureOrderPosition  = new Property(2, Integer.class, "LectureOrderPosition", false, "LECTURE_ORDER_POSITION");
        public final static Property LectureSizeBytes= new Property(3, Long.class,   "LectureSizeBytes", false, "LECTURE_SIZE_BYTES");

    }

    /**
     * Built lazily on the first to-many lookup and then kept for the life of this DAO.
     */
    private Query<LectureDownloadEntity> courseDownloadEntity_LectureDownloadEntityListQuery;

    public LectureDownloadEntityDao(DaoConfig config) {
        super(config);
    }

    public LectureDownloadEntityDao(DaoConfig config, DownloadCourseDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The foreign key with ON DELETE CASCADE removes a course's lecture rows when that course
        // row is deleted. SQLite applies it only when foreign key enforcement is on for the
        // connection. Because COURSE_ID is NOT NULL, an entity without a course id cannot be
        // stored.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'" + Properties.LectureId.columnName + "' TEXT PRIMARY KEY NOT NULL ," + // 0: LectureId
                "'" + Properties.CourseId.columnName + "' TEXT NOT NULL ," + // 1: CourseId
                "'" + Properties.LectureOrderPosition.columnName + "' INTEGER," +             // 2: LectureOrderPosition
                "'" + Properties.LectureSizeBytes.columnName + "' INTEGER," +                 // 3: LectureSizeBytes
                " FOREIGN KEY('"
                + Properties.CourseId.columnName + "') REFERENCES COURSE_DOWNLOAD_ENTITY("
                + CourseDownloadEntityDao.Properties.CourseId.columnName + " ) ON DELETE CASCADE);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LectureDownloadEntity entity) {
        // Clearing first matters because the statement is reused: a nullable field skipped below
        // then binds NULL, not the previous entity's value.
        stmt.clearBindings();

        // The key is bound without a null check; on Android, bindString throws
        // IllegalArgumentException for null, so an entity needs a lecture id before it is
        // inserted.
        stmt.bindString(1, entity.getLectureId());

        String CourseId = entity.getCourseId();
        if (CourseId != null) {
            stmt.bindString(2, CourseId);
        }

        Integer LectureOrderPosition = entity.getLectureOrderPosition();
        if (LectureOrderPosition != null) {
            // The Integer is unboxed and widened to the long that bindLong takes.
            stmt.bindLong(3, LectureOrderPosition);
        }

        Long size = entity.getLectureSizeBytes();
        if (size != null) {
            stmt.bindLong(4, size);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, and the key is the first of
        // them.
        return cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public LectureDownloadEntity readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL columns as null fields; without them, getInt and getLong
        // would return 0 for a missing position or size.
        LectureDownloadEntity entity = new LectureDownloadEntity( //
                cursor.getString(offset + 0), // LectureId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CourseId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // LectureOrderPosition
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // LectureSizeBytes
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LectureDownloadEntity entity, int offset) {
        entity.setLectureId(cursor.getString(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLectureOrderPosition(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLectureSizeBytes(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(LectureDownloadEntity entity, long rowId) {
        // The rowid is ignored because the table is keyed by the text lecture id, which the entity
        // already holds.
        return entity.getLectureId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(LectureDownloadEntity entity) {
        return entity != null ? entity.getLectureId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "lectureDownloadEntityList" to-many relationship of CourseDownloadEntity.
     */
    public List<LectureDownloadEntity> _queryCourseDownloadEntity_LectureDownloadEntityList(String CourseId) {
        // The lock makes sure only one thread builds the cached query; the CourseId passed on that
        // first call is only a placeholder, because each call sets the real value below.
        synchronized (this) {
            if (courseDownloadEntity_LectureDownloadEntityListQuery == null) {
                QueryBuilder<LectureDownloadEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CourseId.eq(CourseId));
                // Ascending position order puts NULL positions first, the same order compareTo
                // gives.
                queryBuilder.orderRaw("LECTURE_ORDER_POSITION ASC");
                courseDownloadEntity_LectureDownloadEntityListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by the calling thread, so setting
        // parameter 0 here cannot change a list running on another thread.
        Query<LectureDownloadEntity> query = courseDownloadEntity_LectureDownloadEntityListQuery.forCurrentThread();
        query.setParameter(0, CourseId);
        return query.list();
    }

}
