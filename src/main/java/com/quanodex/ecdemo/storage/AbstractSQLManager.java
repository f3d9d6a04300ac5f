/*
 * Shares one SQLite database across all managers through static fields. The first manager
 * constructed opens it, and every sqliteDB() call reopens it if it was closed. release closes it
 * for every manager at once. DatabaseHelper creates the five message and user tables when the file
 * is new.
 */
package com.quanodex.ecdemo.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanodex.xinghuo.manager.ManagerApplication;

/**
 * Base of the local message and contact tables: every manager reads and writes the one database
 * that this class opens on first use. release() closes it; the next sqliteDB() opens it again.
 */
public abstract class AbstractSQLManager {

    private static final String DATABASE_NAME = "xh_local.db";
    /**
     * Version 1 with an onUpgrade that does nothing.
     */
    private static final int VERSION = 1;

    /**
     * Static, so every subclass instance uses the same helper and connection.
     */
    private static DatabaseHelper databaseHelper;
    private static SQLiteDatabase sqliteDB;

    protected AbstractSQLManager() {
        // Constructing any subclass opens the database.
        openDatabase(ManagerApplication.getInstance());
    }

    /**
     * Synchronized on the class so two threads cannot create two helpers. A connection that was
     * closed elsewhere is replaced on the next call.
     */
    private static synchronized void openDatabase(Context context) {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context.getApplicationContext());
        }
        if (sqliteDB == null || !sqliteDB.isOpen()) {
            sqliteDB = databaseHelper.getWritableDatabase();
        }
    }

    /**
     * Re-checks on every access, so a manager keeps working after release by opening a new helper.
     */
    public final SQLiteDatabase sqliteDB() {
        openDatabase(ManagerApplication.getInstance());
        return sqliteDB;
    }

    /**
     * Clears the static fields, so the effect reaches all managers and the next access opens a new
     * connection.
     */
    protected void release() {
        synchronized (AbstractSQLManager.class) {
            if (databaseHelper != null) {
                databaseHelper.close();
            }
            databaseHelper = null;
            sqliteDB = null;
        }
    }

    static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created; tables added later must be
            // created elsewhere, as ContactSqlManager does.
            db.execSQL("CREATE TABLE IF NOT EXISTS xh_message (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " messageId TEXT, messageTitle TEXT, messageContent TEXT, messageStatus TEXT,"
                    + " messageType TEXT, messageTime TEXT, sysmsgType TEXT, detailId TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS xh_system_message (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " msgId TEXT, msgNo TEXT, msgName TEXT, msgTypeId TEXT, msgTypeName TEXT, sendType TEXT,"
                    + " msgContent TEXT, sentTime TEXT, msgRecipientId TEXT, msgRecipientName TEXT,"
                    + " msgRecipientPhone TEXT, createUserId TEXT, createTime TEXT, modifyUserId TEXT,"
                    + " modifyTime TEXT, startDate TEXT, endDate TEXT, isReading TEXT, pushMsgType TEXT,"
                    + " sysMsgType TEXT, detailId TEXT, detailedInfromation TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS logintable (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " lastLoginTime TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS userinfos (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " userInfoId TEXT, userInfoName TEXT, userInfoCppAccout TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS bitmaps (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " userInfoId TEXT, image_bitmap BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
