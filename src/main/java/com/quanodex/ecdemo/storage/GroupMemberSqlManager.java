/*
 * Keeps group members in a table keyed by group and account, so writing the same member twice
 * leaves one row. GroupMemberService deletes a group's rows and then inserts the fetched list.
 * Readers rebuild ECGroupMember objects from the rows, and getGroupMemberID is built on
 * getGroupMemberWithName.
 */
package com.quanodex.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of the chat groups (table "im_group_members"): IM account, shown name and remark
 * (the user id) per group.
 */
public class GroupMemberSqlManager extends AbstractSQLManager {

    private static final String TABLE = "im_group_members";
    private static GroupMemberSqlManager sInstance;

    private GroupMemberSqlManager() {
        // Runs on first use, and IF NOT EXISTS keeps rows already on disk. The composite primary
        // key is what makes replace overwrite a member instead of adding a second row.
        sqliteDB().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (groupid TEXT, voipaccount TEXT,"
                + " displayname TEXT, remark TEXT, PRIMARY KEY (groupid, voipaccount))");
    }

    private static synchronized GroupMemberSqlManager getInstance() {
        if (sInstance == null) {
            sInstance = new GroupMemberSqlManager();
        }
        return sInstance;
    }

    /** Keeps the members (replacing their old rows); entries that are null or name no group are skipped. */
    public static void insertGroupMembers(List<ECGroupMember> members) {
        GroupMemberSqlManager manager = getInstance();
        // One transaction covers the whole list, so the rows commit together. If an exception
        // leaves the loop before setTransactionSuccessful, endTransaction rolls all of them back.
        manager.sqliteDB().beginTransaction();
        try {
            for (ECGroupMember member : members) {
                // Both key columns must be present; a member without a group or an account is
                // dropped rather than stored.
                if (member == null || member.getBelong() == null || member.getVoipAccount() == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("groupid", member.getBelong());
                values.put("voipaccount", member.getVoipAccount());
                values.put("displayname", member.getDisplayName());
                values.put("remark", member.getRemark());
                manager.sqliteDB().replace(TABLE, null, values);
            }
            manager.sqliteDB().setTransactionSuccessful();
        } finally {
            manager.sqliteDB().endTransaction();
        }
    }

    public static void deleteGroupMembers(String groupId) {
        getInstance().sqliteDB().delete(TABLE, "groupid = ?", new String[]{groupId});
    }

    /** The IM accounts of a group's members, or null when none is kept. */
    public static ArrayList<String> getGroupMemberID(String groupId) {
        // Example: members a and b give [a, b]; a group with no rows gives null, not an empty
        // list, so callers must check for null.
        ArrayList<String> ids = new ArrayList<>();
        for (ECGroupMember member : getGroupMemberWithName(groupId)) {
            ids.add(member.getVoipAccount());
        }
        return ids.isEmpty() ? null : ids;
    }

    /** A group's members with their names, in the order they were kept. */
    public static ArrayList<ECGroupMember> getGroupMemberWithName(String groupId) {
        ArrayList<ECGroupMember> members = new ArrayList<>();
        // Ordering by rowid returns the rows in the order they were inserted. setBelong uses the
        // argument because the group column is not selected.
        Cursor cursor = getInstance().sqliteDB().query(TABLE,
                new String[]{"voipaccount", "displayname", "remark"}, "groupid = ?", new String[]{groupId},
                null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                ECGroupMember member = new ECGroupMember();
                member.setBelong(groupId);
                member.setVoipAccount(cursor.getString(0));
                member.setDisplayName(cursor.getString(1));
                member.setRemark(cursor.getString(2));
                members.add(member);
            }
        } finally {
            cursor.close();
        }
        return members;
    }
}
