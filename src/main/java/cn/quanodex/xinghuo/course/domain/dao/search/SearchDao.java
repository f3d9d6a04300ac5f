/*
 * Stores search history in the SQLite table SEARCH through greenDAO, with one row per search text
 * and the time it was used. The key column is the text itself, so repeating a search rewrites the
 * existing row through replace instead of adding a duplicate. The mapping methods bind and read
 * the two columns by fixed positions. load10Historys trims the table to the ten entries that sort
 * first on each call.
 */
package cn.quanodex.xinghuo.course.domain.dao.search;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.quanodex.xinghuo.course.domain.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for table "SEARCH".
 */
public class SearchDao extends AbstractDao<Search, String> {

    public static final String TABLENAME = "SEARCH";

    /**
     * Properties of entity Search.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 are the column positions used as cursor offsets in readKey and
         * readEntity. Key is the primary key.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
    }


    public SearchDao(DaoConfig config) {
        super(config);
    }
    
    public SearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, creating over an existing table does nothing instead of raising an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SEARCH' (" +
                "'KEY' TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "'TIME' INTEGER);"); // 1: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEARCH'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Search entity) {
        // Clearing first matters because the statement is reused. A null time leaves parameter 2
        // unbound, and it stores NULL only if no value from an earlier row is still bound.
        stmt.clearBindings();
        // Statement parameters are 1-based while cursor offsets are 0-based, so parameter 1 here
        // is cursor offset 0.
        stmt.bindString(1, entity.getKey());
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Search readEntity(Cursor cursor, int offset) {
        // A NULL TIME column becomes a null Long rather than 0.
        Search entity = new Search( //
            cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Search entity, int offset) {
        entity.setKey(cursor.getString(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Search entity, long rowId) {
        // The primary key is the search text, not the SQLite row id, so the rowId from the insert
        // is ignored.
        return entity.getKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Search entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * SQLiteDatabase.replace inserts a row, or replaces the row that already has the same KEY.
     * Repeated searches therefore update the time instead of failing on the unique key. Because
     * time is a primitive, this path never writes NULL.
     */
    public void replace(String key, long time) {
        ContentValues values = new ContentValues();
        values.put(Properties.Key.columnName, key);
        values.put(Properties.Time.columnName, time);
        db.replace("SEARCH", null, values);
    }

    /**
     * Returns at most ten keys, in the order given by the natural ordering of Search, and deletes
     * every row past the tenth. For example, 13 stored rows give the first 10 keys after sorting,
     * and the other 3 are deleted one by one by key. An empty table gives an empty list.
     */
    public ArrayList<String> load10Historys() {
        ArrayList<String> res = null;
        List<Search> list = loadAll();
        if (list == null) {
            res = new ArrayList<String>();
        } else {
            Collections.sort(list);
            int size = Math.min(10, list.size());
            res = new ArrayList<String>();
            int i = 0;
            // i is declared outside the loop so that the delete loop below starts at the first
            // index that was not returned.
            for (; i < size; i++) {
                res.add(list.get(i).getKey());
            }

            //删除不用的历史信息
            for (; i < list.size(); i++) {
                deleteByKey(list.get(i).getKey());
            }
        }
        return res;
    }
    
}
