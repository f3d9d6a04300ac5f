/*
 * Stores chat contacts in a "contacts" table of the shared database through a lazily created
 * singleton. Static methods insert lists in one transaction and look up single contacts, or names
 * for a list of IM accounts.
 */
package com.quanodex.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.quanodex.ecdemo.ui.contact.ECContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat contacts (table "contacts"): filled from the department and job lists, read by the
 * conversation details.
 */
public class ContactSqlManager extends AbstractSQLManager {

    private static final String TABLE = "contacts";
    /**
     * The column order fixes the indexes that first reads: 0 id, 1 name, 2 sub account, 3 remark.
     */
    private static final String[] COLUMNS = {"contact_id", "username", "subAccount", "remark"};
    private static ContactSqlManager sInstance;

    private ContactSqlManager() {
        // The table is not in DatabaseHelper.onCreate, so it is created here on first use, which
        // also covers database files that already exist.
        sqliteDB().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " contact_id TEXT, username TEXT, subAccount TEXT, remark TEXT)");
    }

    /**
     * Synchronized so the CREATE runs once even when first calls race.
     */
    private static synchronized ContactSqlManager getInstance() {
        if (sInstance == null) {
            sInstance = new ContactSqlManager();
        }
        return sInstance;
    }

    /** Inserts the contacts in one transaction; a contact with the same sub account is replaced. */
    public static void insertContacts(List<ECContacts> contacts) {
        ContactSqlManager manager = getInstance();
        // One transaction for the whole list, so a failure part-way leaves the table as it was.
        manager.sqliteDB().beginTransaction();
        try {
            for (ECContacts contact : contacts) {
                ContentValues values = new ContentValues();
                values.put("contact_id", contact.getContactid());
                values.put("username", contact.getNickname());
                values.put("subAccount", contact.getSubAccount());
                values.put("remark", contact.getRemark());
                // Contacts with a null sub account are never matched, so inserting them again adds
                // duplicate rows.
                if (contact.getSubAccount() != null) {
                    // Delete then insert replaces the row, giving it a new ID.
                    manager.sqliteDB().delete(TABLE, "subAccount = ?", new String[]{contact.getSubAccount()});
                }
                manager.sqliteDB().insert(TABLE, null, values);
            }
            // Reached only when every insert ran without throwing; otherwise endTransaction rolls
            // everything back.
            manager.sqliteDB().setTransactionSuccessful();
        } finally {
            manager.sqliteDB().endTransaction();
        }
    }

    /** The contact of a row id, or null. */
    public static ECContacts getContact(long rawId) {
        // rawId matches the autoincrement ID column.
        return first("ID = ?", String.valueOf(rawId));
    }

    /** The contact of an IM account, or null; from names the caller, for its log. */
    public static ECContacts getContact(String contactId, String from) {
        // A null id returns null without querying.
        if (contactId == null) {
            return null;
        }
        return first("contact_id = ?", contactId);
    }

    /** The shown name of each IM account, the account itself where no contact has it. */
    public static ArrayList<String> getContactName(String[] contactIds) {
        ArrayList<String> names = new ArrayList<>();
        for (String id : contactIds) {
            ECContacts contact = getContact(id, "getContactName");
            // For example, ["a", "b"] where only "a" has the nickname "Ann" gives ["Ann", "b"], in
            // input order.
            names.add(contact != null && contact.getNickname() != null ? contact.getNickname() : id);
        }
        return names;
    }

    private static ECContacts first(String where, String arg) {
        Cursor cursor = getInstance().sqliteDB().query(TABLE, COLUMNS, where, new String[]{arg},
                null, null, null, "1");
        try {
            // No matching row gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ECContacts contact = new ECContacts();
            contact.setContactid(cursor.getString(0));
            contact.setNickname(cursor.getString(1));
            contact.setSubAccount(cursor.getString(2));
            contact.setRemark(cursor.getString(3));
            return contact;
        } finally {
            // The cursor is closed on every path, including the early null return.
            cursor.close();
        }
    }
}
