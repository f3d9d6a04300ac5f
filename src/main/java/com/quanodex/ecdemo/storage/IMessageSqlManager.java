/*
 * Stores message rows in an auto-numbered table and tells observers, with the session id, after
 * each insert or session delete. The table name and getInstance are package-visible so
 * ConversationSqlManager can build this manager first and query the same table. Only the session,
 * the type and status names, the box and the time are stored; message content is not.
 */
package com.quanodex.ecdemo.storage;

import android.content.ContentValues;

import com.yuntongxun.ecsdk.ECMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat messages of this device (table "im_messages"): session, type, status, box (1: received)
 * and time. Observers hear of every change of a session.
 */
public class IMessageSqlManager extends AbstractSQLManager {

    static final String TABLE = "im_messages";
    private static IMessageSqlManager sInstance;
    private static final List<OnMessageChange> OBSERVERS = new CopyOnWriteArrayList<>();

    private IMessageSqlManager() {
        sqliteDB().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " sessionId TEXT, msgType TEXT, msgStatus TEXT, box INTEGER, msgTime INTEGER)");
    }

    static synchronized IMessageSqlManager getInstance() {
        if (sInstance == null) {
            sInstance = new IMessageSqlManager();
        }
        return sInstance;
    }

    public static void registerMsgObserver(OnMessageChange observer) {
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static void unregisterMsgObserver(OnMessageChange observer) {
        OBSERVERS.remove(observer);
    }

    /** Keeps a message in a box (1: received, 2: sent); its row id. */
    public static long insertIMessage(ECMessage message, int box) {
        ContentValues values = new ContentValues();
        values.put("sessionId", message.getSessionId());
        // Enum names are stored as text; a missing status is stored as SQL NULL.
        values.put("msgType", message.getType().name());
        values.put("msgStatus", message.getMsgStatus() == null ? null : message.getMsgStatus().name());
        values.put("box", box);
        values.put("msgTime", message.getMsgTime());
        // insert returns -1 on failure; observers are told either way.
        long id = getInstance().sqliteDB().insert(TABLE, null, values);
        notifyChanged(message.getSessionId());
        return id;
    }

    /** Drops every message of a session; the number dropped. */
    public static int deleteChattingMessage(String sessionId) {
        // Observers are told even when no row was deleted, so list screens reload after each call.
        int count = getInstance().sqliteDB().delete(TABLE, "sessionId = ?", new String[]{sessionId});
        notifyChanged(sessionId);
        return count;
    }

    private static void notifyChanged(String sessionId) {
        for (OnMessageChange observer : OBSERVERS) {
            observer.onChanged(sessionId);
        }
    }
}
