/*
 * Keeps user records in the "userinfos" table, keyed by userInfoId, and looks them up either by
 * that id or by the userInfoCppAccout column. insertContact inserts a row when hasUser finds no
 * match and otherwise updates the existing row, so a user id maps to at most one row written here.
 * insertContacts runs a batch of those calls inside one transaction. getContact and
 * getContactByCcpId fill a new UserInfoEntity from the first matching row and return null when the
 * key is empty or nothing matches. Every call goes through one shared instance, which reset
 * releases and discards.
 */
package com.quanodex.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quanodex.entity.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class UserInfoSqlManager extends AbstractSQLManager {

    private static UserInfoSqlManager sInstance;

    /**
     * Created on first use; after reset clears it, the next call creates a new manager.
     */
    private static UserInfoSqlManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserInfoSqlManager();
        }
        return sInstance;
    }

    public static boolean hasUser(String id) {
        // The id is bound as a query argument. String.valueOf turns a null id into the text
        // "null", which is what gets matched.
        StringBuffer sql = new StringBuffer("select ");
        sql.append("userInfoId").append(" from ").append("userinfos").append(" where ").
                append("userInfoId").append(" =?");
        Cursor cursor = getInstance().sqliteDB().rawQuery(sql.toString(), new String[]{String.valueOf(id)});
        boolean hasUser = false;
        if (cursor != null) {
            // The count is taken before the cursor is closed, since it cannot be read afterwards.
            hasUser = cursor.getCount() > 0;
            try {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {

            } finally {
                cursor.close();
            }
        }
        return hasUser;
    }

    /**
     * Ids are collected only for new rows, because updates of existing users return -1. For
     * example, three entities with one already stored give a list of two ids. If an exception
     * reaches the catch, setTransactionSuccessful is skipped and endTransaction rolls back the
     * whole batch.
     */
    public static ArrayList<Long> insertContacts(@NonNull List<UserInfoEntity> list) {
        ArrayList<Long> insertIdList = new ArrayList<Long>();
        try {
            getInstance().sqliteDB().beginTransaction();
            for (UserInfoEntity c : list) {
                long insertId = insertContact(c);
                if (insertId != -1) {
                    insertIdList.add(insertId);
                }
            }
            getInstance().sqliteDB().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getInstance().sqliteDB().endTransaction();
        }
        return insertIdList;
    }

    /**
     * A null entity or an empty user id returns -1 without touching the database. The update
     * branch also leaves the result at -1, so callers cannot tell an update from a skip.
     */
    public static long insertContact(UserInfoEntity userInfoEntity) {
        long insertId = -1;
        if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getUserId())) {
            try {
                // The values are built once and serve either the insert or the update.
                ContentValues contentValues = userInfoEntity.buildContentValues();
                if (!hasUser(userInfoEntity.getUserId())) {
                    insertId = getInstance().sqliteDB().insert("userinfos", null, contentValues);
                } else {
                    //用户已存在时更新其信息
                    getInstance().sqliteDB().update("userinfos", contentValues, "userInfoId = ?", new String[]{userInfoEntity.getUserId()});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return insertId;
    }


    /**
     * An empty id short-circuits to null. The column order is name, then account, which matches
     * getString(0) and getString(1). The user id comes from the argument, not from the row.
     */
    public static UserInfoEntity getContact(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        UserInfoEntity userInfoEntity = null;
        try {
            Cursor cursor = getInstance().sqliteDB().query("userinfos",
                    new String[]{"userInfoName", "userInfoCppAccout"}, "userInfoId=?",
                    new String[]{userId}, null, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first matching row is used; any further matches are ignored.
                    if (cursor.getCount() > 0 && cursor.moveToNext()) {
                        userInfoEntity = new UserInfoEntity();
                        userInfoEntity.setUserId(userId);
                        userInfoEntity.setName(cursor.getString(0));
                        userInfoEntity.setCcpAccount(cursor.getString(1));
                    }
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                } catch (Exception e) {

                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfoEntity;
    }

    /**
     * Mirrors getContact with the keys swapped: the account comes from the argument and the user
     * id from column 1.
     */
    public static UserInfoEntity getContactByCcpId(String ccpAccount) {
        if (TextUtils.isEmpty(ccpAccount)) {
            return null;
        }
        UserInfoEntity userInfoEntity = null;
        try {
            Cursor cursor = getInstance().sqliteDB().query("userinfos",
                    new String[]{"userInfoName", "userInfoId"}, "userInfoCppAccout=?",
                    new String[]{ccpAccount}, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToNext()) {
                    userInfoEntity = new UserInfoEntity();
                    userInfoEntity.setCcpAccount(ccpAccount);
                    userInfoEntity.setName(cursor.getString(0));
                    userInfoEntity.setUserId(cursor.getString(1));
                    cursor.close();
                }
                try {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                } catch (Exception e) {

                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfoEntity;
    }

    /**
     * Releases the shared manager, then clears it so the next call opens a new one.
     */
    public static void reset() {

        getInstance().release();
        sInstance = null;
    }
}
