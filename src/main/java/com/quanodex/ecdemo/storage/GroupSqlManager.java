/*
 * Stores groups in a table keyed by group id and tells every registered observer, with the group
 * id, after each insert, notice change or delete. The observer list is static and shared by all
 * callers. Reads rebuild ECGroup objects through one cursor helper that depends on the COLUMNS
 * order, and getGroups pairs each group with its join flag for the group list. GroupService writes
 * here after each server result, and ConversationSqlManager reads names through getECGroup.
 */
package com.quanodex.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.quanodex.ecdemo.ui.group.DemoGroup;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat groups of this device (table "im_groups"): name, notice, owner, whether the user has
 * joined and whether new messages are announced. Observers hear of every change.
 */
public class GroupSqlManager extends AbstractSQLManager {

    private static final String TABLE = "im_groups";
    /**
     * Index order matters: group() reads 0 to 4 by position and getGroups reads isjoin at 5.
     * istemp is stored but not selected.
     */
    private static final String[] COLUMNS = {"groupid", "name", "declare", "owner", "isnotice", "isjoin"};
    private static GroupSqlManager sInstance;
    /**
     * Copy-on-write, so notifyChanged can iterate while an observer registers or unregisters
     * during a callback without a ConcurrentModificationException.
     */
    private static final List<OnMessageChange> OBSERVERS = new CopyOnWriteArrayList<>();

    private GroupSqlManager() {
        sqliteDB().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (groupid TEXT PRIMARY KEY, name TEXT,"
                + " declare TEXT, owner TEXT, isnotice INTEGER, isjoin INTEGER, istemp INTEGER)");
    }

    private static synchronized GroupSqlManager getInstance() {
        if (sInstance == null) {
            sInstance = new GroupSqlManager();
        }
        return sInstance;
    }

    public static void registerGroupObserver(OnMessageChange observer) {
        // Duplicates are refused, so one observer hears each change once; null is ignored.
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static void unregisterGroupObserver(OnMessageChange observer) {
        OBSERVERS.remove(observer);
    }

    /** Keeps a group (replacing the one with its id): isJoin, the user is a member; isTemp, a temporary group. */
    public static long insertGroup(ECGroup group, boolean isJoin, boolean isTemp) {
        ContentValues values = new ContentValues();
        values.put("groupid", group.getGroupId());
        values.put("name", group.getName());
        values.put("declare", group.getDeclare());
        values.put("owner", group.getOwner());
        values.put("isnotice", group.isNotice() ? 1 : 0);
        values.put("isjoin", isJoin ? 1 : 0);
        values.put("istemp", isTemp ? 1 : 0);
        // replace removes any row with the same group id first, so a re-sync overwrites name,
        // notice and flags. It returns -1 when the write fails, and observers are told after the
        // write either way.
        long id = getInstance().sqliteDB().replace(TABLE, null, values);
        notifyChanged(group.getGroupId());
        return id;
    }

    /** The group kept under this id, or null. */
    public static ECGroup getECGroup(String groupId) {
        if (groupId == null) {
            return null;
        }
        Cursor cursor = getInstance().sqliteDB().query(TABLE, COLUMNS, "groupid = ?", new String[]{groupId},
                null, null, null);
        try {
            // Only the first row is read; the primary key allows at most one.
            return cursor.moveToFirst() ? group(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Whether new messages of the group are announced (true for a group not kept here). */
    public static boolean isGroupNotify(String groupId) {
        ECGroup group = getECGroup(groupId);
        // Unknown groups count as announced: a missing row gives null, and so true.
        return group == null || group.isNotice();
    }

    public static void updateGroupNotify(String groupId, boolean notice) {
        ContentValues values = new ContentValues();
        values.put("isnotice", notice ? 1 : 0);
        // Observers are told even when no row matched the id.
        getInstance().sqliteDB().update(TABLE, values, "groupid = ?", new String[]{groupId});
        notifyChanged(groupId);
    }

    public static void deleteGroup(String groupId) {
        getInstance().sqliteDB().delete(TABLE, "groupid = ?", new String[]{groupId});
        notifyChanged(groupId);
    }

    /** Every group kept here, by name. */
    public static List<DemoGroup> getGroups() {
        List<DemoGroup> groups = new ArrayList<>();
        // Sorted by name; getInt(5) == 1 turns the stored isjoin into the join flag.
        Cursor cursor = getInstance().sqliteDB().query(TABLE, COLUMNS, null, null, null, null, "name");
        try {
            while (cursor.moveToNext()) {
                groups.add(new DemoGroup(group(cursor), cursor.getInt(5) == 1));
            }
        } finally {
            cursor.close();
        }
        return groups;
    }

    private static ECGroup group(Cursor cursor) {
        ECGroup group = new ECGroup();
        group.setGroupId(cursor.getString(0));
        group.setName(cursor.getString(1));
        group.setDeclare(cursor.getString(2));
        group.setOwner(cursor.getString(3));
        // Stored as 1 or 0; any value other than 1 reads as false.
        group.setIsNotice(cursor.getInt(4) == 1);
        return group;
    }

    private static void notifyChanged(String groupId) {
        // Observers run synchronously on the thread that made the change; CCPListAdapter moves its
        // reload to the main thread.
        for (OnMessageChange observer : OBSERVERS) {
            observer.onChanged(groupId);
        }
    }
}
