package com.quanodex.ecdemo.common.utils;

/**
 * The chat settings kept in the app's preferences, each under its own name.
 */
public enum ECPreferenceSettings {
    /** The account that the chat logs in with by itself; emptied on logout. */
    SETTINGS_REGIST_AUTO
}
