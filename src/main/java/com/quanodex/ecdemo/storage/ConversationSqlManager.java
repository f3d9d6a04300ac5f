/*
 * Lists conversations by grouping the message table by session and taking each session's newest
 * time, then naming each row through the group table. The lazily built singleton first builds the
 * message manager, so the message table exists before the query runs. reset drops the singleton,
 * and the next call builds it again.
 */
package com.quanodex.ecdemo.storage;

import android.database.Cursor;

import com.quanodex.ecdemo.ui.chatting.model.Conversation;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations of this device, read from the kept messages: one per session, the latest first.
 */
public class ConversationSqlManager extends AbstractSQLManager {

    private static ConversationSqlManager sInstance;

    private static synchronized ConversationSqlManager getInstance() {
        if (sInstance == null) {
            // Building the message manager runs its CREATE TABLE, so the SELECT below never meets
            // a missing table.
            IMessageSqlManager.getInstance();
            sInstance = new ConversationSqlManager();
        }
        return sInstance;
    }

    /** Each session, the latest first; a group's session shows the group's name. */
    public static List<Conversation> getConversations() {
        List<Conversation> conversations = new ArrayList<>();
        // Example: session A with times 5 and 9 and session B with time 7 give A (t 9) first, then
        // B (t 7).
        Cursor cursor = getInstance().sqliteDB().rawQuery("SELECT sessionId, MAX(msgTime) AS t FROM "
                + IMessageSqlManager.TABLE + " GROUP BY sessionId ORDER BY t DESC", null);
        try {
            while (cursor.moveToNext()) {
                String sessionId = cursor.getString(0);
                // The shown name falls back to the session id when no group is kept under it or
                // the group has no name, as for a one-to-one chat.
                ECGroup group = GroupSqlManager.getECGroup(sessionId);
                conversations.add(new Conversation(sessionId,
                        group != null && group.getName() != null ? group.getName() : sessionId));
            }
        } finally {
            cursor.close();
        }
        return conversations;
    }

    /** Closes the database; the next call opens it again. */
    public static void reset() {
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
    }
}
