/*
 * Writes chat settings as strings into one private SharedPreferences file named by SP_NAME.
 */
package com.quanodex.ecdemo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanodex.xinghuo.manager.ManagerApplication;

import java.io.InvalidClassException;

/**
 * Keeps the chat settings in the app's preferences.
 */
public class ECPreferences {
    private static final String SP_NAME = "ecdemo_preferences";

    /**
     * Keeps a text value under the setting's name, written at once when commit is set, else in
     * the background; a value of another type is refused.
     */
    public static void savePreference(ECPreferenceSettings setting, Object value, boolean commit)
            throws InvalidClassException {
        // Null also fails the instanceof test, so a null value throws too.
        if (!(value instanceof String)) {
            throw new InvalidClassException("not a text preference: " + value);
        }
        // The key is the enum constant's name, so renaming a constant orphans its stored value.
        SharedPreferences.Editor editor = ManagerApplication.getApplication()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(setting.name(), (String) value);
        if (commit) {
            // commit writes synchronously on the calling thread; apply returns at once and writes
            // to disk later.
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
