/*
 * Holds the chat's current user in a static field and builds the intent that opens
 * ChattingActivity.
 */
package com.quanodex.ecdemo.common;

import android.content.Context;
import android.content.Intent;

import com.quanodex.ecdemo.ui.chatting.ChattingActivity;

/**
 * The chat's user of this device, and the way into a chat.
 */
public class CCPAppManager {

    /**
     * Process-wide and null until setClientUser is called.
     */
    private static ClientUser clientUser;

    private CCPAppManager() {
    }

    public static ClientUser getClientUser() {
        return clientUser;
    }

    public static void setClientUser(ClientUser user) {
        clientUser = user;
    }

    /** Opens the chat with a contact or group (its IM account or id), titled with its name. */
    public static void startChattingAction(Context context, String recipients, String name) {
        // Same as the four-argument form with clearTop false, so the chat is stacked on top of the
        // current screen.
        startChattingAction(context, recipients, name, false);
    }

    /** clearTop: the chat takes the place of the screens above an open chat. */
    public static void startChattingAction(Context context, String recipients, String name, boolean clearTop) {
        // The contact goes under "recipients" and the title under "contact_user".
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra("recipients", recipients);
        intent.putExtra("contact_user", name);
        if (clearTop) {
            // With CLEAR_TOP, if a ChattingActivity is already in the task, the activities above
            // it are finished instead of stacking a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }
}
