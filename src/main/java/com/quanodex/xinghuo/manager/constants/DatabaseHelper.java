/*
 * Opens the database through OrmLite and builds its tables from one list: SysVersionInfo, the two
 * student-option caches and whatever classes bufService reports. onCreate and initCreation create
 * any missing tables. onUpgrade drops the listed tables and creates them again. bufService must be
 * set before initCreation for its classes to get tables.
 */
package com.quanodex.xinghuo.manager.constants;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database: the version rows of the cached constants (SysVersionInfo) and the
 * tables of the classes cached through BufService (those registered in BufService.onCreate and
 * the student-option cache). Tables are made when missing; a new schema version drops and makes
 * them again, since they only hold copies of server data.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    private static final String DATABASE_NAME = "xh_manager.db";
    /**
     * Raising this makes the next open call onUpgrade, which empties every listed table.
     */
    private static final int DATABASE_VERSION = 1;

    /** Set by BufService.onCreate; its registered classes get tables. */
    BufService bufService;

    /**
     * Created on the first getDaoVersionInfo call and reused after that.
     */
    private Dao<SysVersionInfo, String> daoVersionInfo;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // One try wraps the whole loop, so a failing drop ends it. The tables after it stay,
            // and createTables then leaves those existing tables as they are.
            for (Class<?> cls : tables()) {
                TableUtils.dropTable(connectionSource, cls, true);
            }
        } catch (SQLException e) {
            Log.e(TAG, "drop tables failed", e);
        }
        createTables(connectionSource);
    }

    /** Makes any table that does not exist yet, e.g. of classes registered after the database was opened. */
    public void initCreation() {
        // Can be called repeatedly, since tables that already exist are left alone.
        createTables(getConnectionSource());
    }

    public Dao<SysVersionInfo, String> getDaoVersionInfo() throws SQLException {
        if (daoVersionInfo == null) {
            daoVersionInfo = getDao(SysVersionInfo.class);
        }
        return daoVersionInfo;
    }

    private void createTables(ConnectionSource connectionSource) {
        for (Class<?> cls : tables()) {
            // Each class has its own try, so one failed create does not stop the rest.
            try {
                TableUtils.createTableIfNotExists(connectionSource, cls);
            } catch (SQLException e) {
                Log.e(TAG, "create table failed: " + cls.getName(), e);
            }
        }
    }

    private List<Class<?>> tables() {
        List<Class<?>> tables = new ArrayList<>();
        tables.add(SysVersionInfo.class);
        tables.add(OrmStudentOptionJsonString.class);
        tables.add(OrmStudentOptionJsonStringList.class);
        // Without a bufService, or when it lists no classes, only the three fixed tables are used.
        if (bufService != null && bufService.tableClasses() != null) {
            for (Class cls : bufService.tableClasses()) {
                // contains skips classes already listed, for example SysVersionInfo if bufService
                // reports it again.
                if (!tables.contains(cls)) {
                    tables.add(cls);
                }
            }
        }
        return tables;
    }
}
