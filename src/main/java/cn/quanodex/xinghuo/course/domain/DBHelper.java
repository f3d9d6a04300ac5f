/*
 * Keeps one process-wide greenDAO setup for the course_db database. The first getInstance call
 * opens a writable SQLite database, wraps it in a DaoMaster and creates one DaoSession, which
 * every caller then shares.
 */
package cn.quanodex.xinghuo.course.domain;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBHelper {
    public static final String DB_NAME = "course_db";
    private static DBHelper mdbHelper;
    private DaoMaster.DevOpenHelper mDevOpenHelper;
    private SQLiteDatabase mSqLiteDB;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    /**
     * The database is opened during construction, so the first getInstance call does disk work on
     * the calling thread.
     */
    private DBHelper(Context context) {
       mDevOpenHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        mSqLiteDB = mDevOpenHelper.getWritableDatabase();

        mDaoMaster = new DaoMaster(mSqLiteDB);
        mDaoSession = mDaoMaster.newSession();
    }


    public static DBHelper getInstance(Context context) {
        // Double-checked: the lock is taken only while no instance exists, and the second check
        // stops two threads that both saw null from each creating a helper. Only the first
        // caller's context is ever used.
        if (mdbHelper == null) {
            synchronized (DBHelper.class) {
                if (mdbHelper == null) {
                    mdbHelper = new DBHelper(context);
                }
            }
        }
        return mdbHelper;
    }


    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
