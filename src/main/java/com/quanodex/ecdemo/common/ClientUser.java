/*
 * Immutable holder of the chat user's IM account id.
 */
package com.quanodex.ecdemo.common;

/**
 * The user logged in to the chat: userId is the IM account (the one groups name as owner).
 */
public class ClientUser {

    /**
     * Set once in the constructor; no setter.
     */
    private final String userId;

    public ClientUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
