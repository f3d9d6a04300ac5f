/*
 * Maps Lecture entities to and from the SQLite table LECTURE through greenDAO's AbstractDao, and
 * parses lecture and section JSON into those same entities. The Properties ordinals, the column
 * order in createTable, the bind positions in bindValues and the cursor offsets in readEntity all
 * describe the same fourteen columns and must change together. The custom query methods read
 * columns by Properties ordinal, which works because they select all columns in table order.
 * Parsed lecture lists are stored through insertOrReplaceLectureList, which fills in a missing
 * course id and index before writing each row. A course's study progress is the mean STATUS of its
 * rows.
 */
package cn.quanodex.xinghuo.course.domain.dao.lecture;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import cn.quanodex.xinghuo.course.domain.DaoSession;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Section;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DAO for table "LECTURE".
 */
public class LectureDao extends AbstractDao<Lecture, String> {

    /**
     * dropTable and the custom queries use this constant, but createTable spells the name out, so
     * a rename must change both places.
     */
    public static final String TABLENAME = "LECTURE";

    /**
     * Properties of entity Lecture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is a text id taken from the entity itself, and ordinal 0 doubles as the
         * cursor column index in the custom queries.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");

        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");

        /**
         * Every per-course query and the progress calculation filter on this column.
         */
        public final static Property CourseId = new Property(2, String.class, "courseId", false, "COURSE_ID");

        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");

        public final static Property Url = new Property(4, String.class, "url", false, "URL");

        public final static Property Size = new Property(5, Long.class, "size", false, "SIZE");

        public final static Property Length = new Property(6, Long.class, "length", false, "LENGTH");

        public final static Property RType = new Property(7, String.class, "rType", false, "R_TYPE");

        public final static Property Status = new Property(8, Double.class, "status", false, "STATUS");

        /**
         * The column is LECTURE_INDEX, not INDEX; custom queries reach it through columnName, so
         * they follow a rename made here.
         */
        public final static Property Index = new Property(9, Integer.class, "index", false, "LECTURE_INDEX");

        public final static Property VideoId = new Property(10, String.class, "videoId", false, "VIDEO_ID");

        public final static Property VideoMd5 = new Property(11, String.class, "videoMd5", false, "VIDEO_MD5");

        /**
         * SQLite has no boolean type, so this is kept as INTEGER 0 or 1.
         */
        public final static Property Preview = new Property(12, Boolean.class, "preview", false, "PREVIEW");

        public final static Property PreviewTime = new Property(13, Integer.class, "previewTime", false, "PREVIEW_TIME");
    }


    public LectureDao(DaoConfig config) {
        super(config);
    }

    public LectureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals; each trailing comment gives the
        // ordinal of its column.
        db.execSQL("CREATE TABLE " + constraint + "'LECTURE' (" +
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'TITLE' TEXT NOT NULL ," + // 1: title
                "'COURSE_ID' TEXT," + // 2: courseId
                "'DESCRIPTION' TEXT," + // 3: description
                "'URL' TEXT," + // 4: url
                "'SIZE' INTEGER," + // 5: size
                "'LENGTH' INTEGER," + // 6: length
                "'R_TYPE' TEXT," + // 7: rType
                "'STATUS' REAL," + // 8: status
                "'LECTURE_INDEX' INTEGER," + // 9: index
                "'VIDEO_ID' TEXT," + // 10: videoId
                "'VIDEO_MD5' TEXT," + // 11: videoMd5
                "'PREVIEW' INTEGER," + // 12: preview
                "'PREVIEW_TIME' INTEGER);"); // 13: previewTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS 'LECTURE'.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Lecture entity) {
        // The statement is reused between entities, and null optional columns are skipped below,
        // so clearing first resets them to NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
        // Bind positions are 1-based, one more than the Properties ordinal of the same column.
        stmt.bindString(1, entity.getId());
        stmt.bindString(2, entity.getTitle());

        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(3, courseId);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        // Unlike the text columns, the numeric columns are bound with no null check on every call.
        stmt.bindLong(6, entity.getSize());
        stmt.bindLong(7, entity.getLength());

        String rType = entity.getrType();
        if (rType != null) {
            stmt.bindString(8, rType);
        }

        stmt.bindDouble(9, entity.getStatus());
        stmt.bindLong(10, entity.getIndex());

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(11, videoId);
        }

        String videoMd5 = entity.getVideoMd5();
        if (videoMd5 != null) {
            stmt.bindString(12, videoMd5);
        }

        // True is stored as 1 and false as 0; both readEntity methods turn any nonzero value back
        // into true.
        stmt.bindLong(13, entity.isPreview() ? 1L: 0L);
        stmt.bindLong(14, entity.getPreviewTime());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, so column 0 after it is _ID.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Lecture readEntity(Cursor cursor, int offset) {
        // NULL numeric columns become 0 and NULL text stays null; PREVIEW alone maps NULL to null
        // here, while the setter-based readEntity maps it to false.
        Lecture entity = new Lecture( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // courseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? 0L : cursor.getLong(offset + 5), // size
            cursor.isNull(offset + 6) ? 0L : cursor.getLong(offset + 6), // length
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // rType
            cursor.isNull(offset + 8) ? 0.0 : cursor.getDouble(offset + 8), // status
            cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9), // index
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // videoId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // videoMd5
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // preview
            cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13) // previewTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Lecture entity, int offset) {
        entity.setId(cursor.getString(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setCourseId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.isNull(offset + 5) ? 0L : cursor.getLong(offset + 5));
        entity.setLength(cursor.isNull(offset + 6) ? 0L : cursor.getLong(offset + 6));
        entity.setrType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? 0.0 : cursor.getDouble(offset + 8));
        entity.setIndex(cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9));
        entity.setVideoId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVideoMd5(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // A NULL PREVIEW reads as false.
        entity.setPreview(!cursor.isNull(offset + 12) && cursor.getShort(offset + 12) != 0);
        entity.setPreviewTime(cursor.isNull(offset + 13) ? 0 : cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Lecture entity, long rowId) {
        // The key is the entity's own text id, so the rowId SQLite returns from the insert is not
        // used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Lecture entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO write back changes to entities it has already loaded.
        return true;
    }
    
    // KEEP METHODS - put your custom methods here

    public Lecture getLecture(String lectureId) {
        // Stays null when no row matches or when an exception is caught and printed.
        Lecture lecture = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase();
            // A null projection selects every column in table order, which is what lets the reads
            // below use Properties ordinals as column indexes.
            cursor = db.query(TABLENAME, null, Properties._id.columnName + "=?", new String[] {lectureId}, null, null, null);
            if (cursor != null) {
                // _ID is the primary key, so at most one row matches and the loop runs once at
                // most.
                while(cursor.moveToNext()) {
                    lecture = new Lecture();
                    lecture.setId(cursor.getString(Properties._id.ordinal));
                    lecture.setCourseId(cursor.getString(Properties.CourseId.ordinal));
                    lecture.setTitle(cursor.getString(Properties.Title.ordinal));
                    lecture.setrType(cursor.getString(Properties.RType.ordinal));
                    lecture.setUrl(cursor.getString(Properties.Url.ordinal));
                    lecture.setSize(cursor.getLong(Properties.Size.ordinal));
                    lecture.setLength(cursor.getLong(Properties.Length.ordinal));
                    lecture.setDescription(cursor.getString(Properties.Description.ordinal));
                    // PREVIEW is stored as 0 or 1, so any nonzero value means true.
                    lecture.setPreview(cursor.getInt(Properties.Preview.ordinal) != 0);
                    lecture.setPreviewTime(cursor.getInt(Properties.PreviewTime.ordinal));
                    lecture.setIndex(cursor.getInt(Properties.Index.ordinal));
                    lecture.setStatus(cursor.getDouble(Properties.Status.ordinal));
                    lecture.setVideoId(cursor.getString(Properties.VideoId.ordinal));
                    lecture.setVideoMd5(cursor.getString(Properties.VideoMd5.ordinal));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return lecture;
    }

    /**
     * @param courseId the course the lecture belongs to
     * @param lectureIndex the value stored in the LECTURE_INDEX column
     * @return the last matching lecture, or null if none is found
     */
    public Lecture getLecture(String courseId, int lectureIndex) {
        Lecture lecture = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase();
            // The index is passed as a string; the INTEGER affinity of LECTURE_INDEX makes SQLite
            // compare it as a number.
            cursor = db.query(TABLENAME, null, Properties.Index.columnName + "=? and " + Properties.CourseId.columnName + "=?",
                    new String[] {Integer.toString(lectureIndex), courseId}, null, null, null);
            if (cursor != null) {
                // Several rows can share a course and index; each pass overwrites lecture, so the
                // last row read is returned.
                while(cursor.moveToNext()) {
                    lecture = new Lecture();
                    lecture.setId(cursor.getString(Properties._id.ordinal));
                    lecture.setCourseId(cursor.getString(Properties.CourseId.ordinal));
                    lecture.setTitle(cursor.getString(Properties.Title.ordinal));
                    lecture.setrType(cursor.getString(Properties.RType.ordinal));
                    lecture.setUrl(cursor.getString(Properties.Url.ordinal));
                    lecture.setSize(cursor.getLong(Properties.Size.ordinal));
                    lecture.setLength(cursor.getLong(Properties.Length.ordinal));
                    lecture.setDescription(cursor.getString(Properties.Description.ordinal));
                    lecture.setPreview(cursor.getInt(Properties.Preview.ordinal) != 0);
                    lecture.setPreviewTime(cursor.getInt(Properties.PreviewTime.ordinal));
                    lecture.setIndex(cursor.getInt(Properties.Index.ordinal));
                    lecture.setStatus(cursor.getDouble(Properties.Status.ordinal));
                    lecture.setVideoId(cursor.getString(Properties.VideoId.ordinal));
                    lecture.setVideoMd5(cursor.getString(Properties.VideoMd5.ordinal));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return lecture;
    }

    public ArrayList<Section> getSectionList(String courseId) {
        ArrayList<Section> sectionList = new ArrayList<>();
        sectionList.add(new Section());    // a single section holds all lectures of the course

        // The list holds one section, so this runs once and fills that section with every lecture
        // of the course.
        for (int i = 0; i < sectionList.size(); i++) {
            Cursor cursor = getDatabase().query(TABLENAME, null,
                    Properties.CourseId.columnName + "=? ",
                    new String[] {courseId}, null, null, Properties.Index.columnName + " ASC");

            try {
                List<Lecture> lectureList = new ArrayList<>();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Lecture lecture = new Lecture();
                        lecture.setId(cursor.getString(Properties._id.ordinal));
                        lecture.setTitle(cursor.getString(Properties.Title.ordinal));
                        lecture.setrType(cursor.getString(Properties.RType.ordinal));
                        lecture.setUrl(cursor.getString(Properties.Url.ordinal));
                        lecture.setSize(cursor.getLong(Properties.Size.ordinal));
                        lecture.setLength(cursor.getLong(Properties.Length.ordinal));
                        // courseId, description and previewTime are not set on lectures built
                        // here.
                        lecture.setPreview(cursor.getInt(Properties.Preview.ordinal) != 0);
                        lecture.setIndex(cursor.getInt(Properties.Index.ordinal));
                        lecture.setStatus(cursor.getFloat(Properties.Status.ordinal));

                        lecture.setVideoId(cursor.getString(Properties.VideoId.ordinal));
                        lecture.setVideoMd5(cursor.getString(Properties.VideoMd5.ordinal));

                        lectureList.add(lecture);
                    }
                }
                // If reading throws, this line is skipped, the trace is printed and the section is
                // still returned without a list set here.
                sectionList.get(i).setLectureList(lectureList);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }

        }

        return sectionList;
    }

    public void setLectureStatus(String lectureId, double status, int markType) {
        // The table keeps the status only; markType has no column.
        ContentValues values = new ContentValues();
        values.put(Properties.Status.columnName, status);
        // Only STATUS of the row with this id changes; an id with no row updates nothing.
        getDatabase().update(TABLENAME, values, Properties._id.columnName + "=?", new String[]{lectureId});
    }

    public void cancelOfflineMark(String lectureId) {
    }

    public void insertOrReplaceLectureList(String courseId, List<Lecture> lectureList) {
        // Position j in the list serves as the fallback index below.
        for (int j = 0; j < lectureList.size(); j++) {
            Lecture lecture = lectureList.get(j);
            // A course id already present on the lecture, for example one parsed from JSON, is
            // kept; only a null or empty one is filled in.
            if (TextUtils.isEmpty(lecture.getCourseId())) {
                lecture.setCourseId(courseId);
            }

            // A negative index, such as the -1 parseLectureObject sets when lectureNo is absent,
            // becomes the list position; the third lecture gets 2.
            if (lecture.getIndex() < 0) {
                lecture.setIndex(j);
            }

            // insertOrReplace writes over any stored row with the same id instead of failing on
            // the duplicate key.
            insertOrReplace(lecture);
        }
    }

    /**
     * Returns the mean of STATUS over all rows of the course.
     */
    public double calculateCourseStudyProgress(String courseId) {
        Cursor cursor = getDatabase().query(TABLENAME, null,
                Properties.CourseId.columnName+"=?",
                new String[]{courseId}, null, null,null);

        // The sum and count are kept as float, so each double status is narrowed as it is added.
        float progressSum = 0;
        float totalLectures = 0;
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    progressSum+= cursor.getDouble(Properties.Status.ordinal);
                    totalLectures++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // For statuses 1.0, 0.5 and 0.0 this gives 1.5 / 3 = 0.5; a course with no rows returns 0
        // instead of dividing by zero.
        return totalLectures == 0 ? 0 : progressSum/totalLectures;
    }

    /* ---------------------------------  parser methods   --------------------------------------- */
    public static Lecture parseLectureObject(JSONObject lectureJsonObject) throws JSONException {
        Lecture entity = new Lecture();
        // _id, title and rType are read with getString, which throws JSONException when missing;
        // the other fields use opt calls with defaults.
        entity.setId(lectureJsonObject.getString("_id"));
        entity.setCourseId(lectureJsonObject.optString("courseId"));
        entity.setTitle(lectureJsonObject.getString("title"));
        entity.setrType(lectureJsonObject.getString("rType"));
        entity.setUrl(lectureJsonObject.optString("url"));
        entity.setSize(lectureJsonObject.optLong("size", 0));
        entity.setLength(lectureJsonObject.optLong("length", 0));
        // -1 marks a missing lectureNo so that parseLectureArray or insertOrReplaceLectureList can
        // replace it with a position.
        entity.setIndex(lectureJsonObject.optInt("lectureNo", -1));

        entity.setVideoId(lectureJsonObject.optString("videoId"));
        entity.setVideoMd5(lectureJsonObject.optString("videoMd5"));

        // The JSON field info feeds the description column.
        entity.setDescription(lectureJsonObject.optString("info"));
        // The LECTURE table has no column for pdfUrl, so bindValues does not store it.
        entity.setPdfUrl(lectureJsonObject.optString("pdfUrl"));

        entity.setPreview(lectureJsonObject.optBoolean("preview", false));
        entity.setPreviewTime(lectureJsonObject.optInt("previewTime", 0));
        entity.setStatus(lectureJsonObject.optDouble("status", 0.0));

        return entity;
    }

    /**
     * Parses a lecture array; a lecture without lectureNo gets its position in the array as index.
     */
    public static List<Lecture> parseLectureArray(JSONArray lecturesJsonArray) throws JSONException {
        List<Lecture> entityList = new ArrayList<>();
        Lecture entity;
        for (int i = 0; i < lecturesJsonArray.length(); i++) {
            JSONObject lectureJsonObject = lecturesJsonArray.getJSONObject(i);
            entity = parseLectureObject(lectureJsonObject);

            // A lecture at array position 4 with no lectureNo gets index 4.
            if (entity.getIndex() == -1)
                entity.setIndex(i);

            entityList.add(entity);
        }

        return entityList;
    }

    public static Section parseSectionObject(JSONObject sectionJsonObject) throws JSONException {
        // A null object returns null instead of throwing.
        Section section = null;

        if (sectionJsonObject != null) {
            section = new Section();
            section.setId(sectionJsonObject.getString("_id"));
            section.setTitle(sectionJsonObject.getString("title"));

            // A section without a lectures array throws JSONException, so the whole parse fails.
            List<Lecture> lectureList = parseLectureArray(sectionJsonObject.getJSONArray("lectures"));
            section.setLectureList(lectureList);
        }

        return section;
    }

    public static ArrayList<Section> parseSectionArray(JSONArray sectionListJsonArray) throws JSONException{
        ArrayList<Section> sectionList = null;
        // A null array returns null rather than an empty list; an empty array returns an empty
        // list.
        if (sectionListJsonArray != null) {
            sectionList = new ArrayList<>();
            JSONObject sectionJsonObject;
            Section section;

            for (int i = 0; i < sectionListJsonArray.length(); i++) {
                sectionJsonObject = sectionListJsonArray.getJSONObject(i);
                section = parseSectionObject(sectionJsonObject);
                sectionList.add(section);
            }
        }

        return sectionList;
    }

}
