/*
 * Immutable pair built by ConversationSqlManager: username is the group name, or the session id
 * when no named group is kept.
 */
package com.quanodex.ecdemo.ui.chatting.model;

/**
 * One row of the conversation list: the session (an IM account or a group id) and the name it shows.
 */
public class Conversation {

    private final String sessionId;
    private final String username;

    public Conversation(String sessionId, String username) {
        this.sessionId = sessionId;
        this.username = username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUsername() {
        return username;
    }
}
