/*
 * Callback shared by the message and group stores; CCPListAdapter implements it to reload.
 */
package com.quanodex.ecdemo.storage;

/**
 * Told when the chat tables change (messages of a session, groups), with the session or group id.
 */
public interface OnMessageChange {
    void onChanged(String sessionId);
}
