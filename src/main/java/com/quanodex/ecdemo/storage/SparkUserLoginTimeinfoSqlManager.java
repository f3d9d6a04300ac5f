/*
 * Stores and reads login times in the "logintable" table through one lazily created instance whose
 * database handle, sqliteDB(), comes from AbstractSQLManager. insertLastLoginTime adds a row for
 * each non-blank time and returns the new row id, or -1. getLastLoginTime returns the value that
 * sorts first under a descending order on lastLoginTime. When the table is empty or the query
 * throws, it returns the current date formatted as "yyyy-MM-dd". reset releases the current
 * instance so that the next getInstance call builds a fresh one.
 */
package com.quanodex.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import calsadex.app.utils.StringUtils;
import com.quanodex.xinghuo.manager.utils.DateUtil;

public class SparkUserLoginTimeinfoSqlManager extends AbstractSQLManager {

    private static SparkUserLoginTimeinfoSqlManager instance = null;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static SparkUserLoginTimeinfoSqlManager getInstance() {
        if (instance == null) {
            synchronized (SparkUserLoginTimeinfoSqlManager.class) {
                if (instance == null) {
                    instance = newInstance();
                }
            }
        }
        return instance;
    }

    private static SparkUserLoginTimeinfoSqlManager newInstance() {
        return new SparkUserLoginTimeinfoSqlManager();
    }

    private SparkUserLoginTimeinfoSqlManager() {
    }

    private static ContentValues buildContentValues(@NonNull String lastTime) {
        ContentValues values = new ContentValues();
        values.put("lastLoginTime", lastTime);
        return values;
    }

    private static String columns[];

    private static String[] getColumns() {
        // Falls back to a single-column projection, so index 0 in getLastLoginTime reads
        // lastLoginTime.
        return columns == null ? new String[]{"lastLoginTime"} : columns;
    }


    public static String getLastLoginTime() {
        Cursor cursor = null;
        try {
            // The descending sort puts the largest lastLoginTime string first, so only the first
            // row is read.
            cursor = getInstance().sqliteDB().query("logintable", getColumns(), null, null, null, null, "lastLoginTime DESC");
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    return cursor.getString(0);
                }
            }
        } catch (Exception e) {
            // A failed query falls back to today's date rather than propagating the exception.
            return DateUtil.getDateTime("yyyy-MM-dd");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return DateUtil.getDateTime("yyyy-MM-dd");
    }

    public static long insertLastLoginTime(@NonNull final String loginTime) {
        long insertId = -1;
        // A blank time is never written, and the method returns -1 just as it does for a failed
        // insert.
        if (!StringUtils.isBlank(loginTime)) {
            try {
                ContentValues contentValues = buildContentValues(loginTime);
                insertId = getInstance().sqliteDB().insert("logintable", null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
                insertId = -1;
            }

        }
        return insertId;
    }

    /**
     * 释放当前数据库操作实例，之后使用新实例
     */
    public static void reset() {
        // The instance is released before the reference is cleared, so the old manager is not left
        // open.
        getInstance().release();
        instance = null;
    }

    @Override
    protected void release() {
        super.release();
    }


}
