/*
 * Static text helpers for the chat screens.
 */
package com.quanodex.ecdemo.common.utils;

import java.util.List;

/**
 * Text helpers of the chat screens.
 */
public class DemoUtils {

    private DemoUtils() {
    }

    /** The items joined with the separator, or null for no list. */
    public static String listToString(List<String> list, String separator) {
        if (list == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (String item : list) {
            // The separator goes only between items, so an empty list gives "" and a null item is
            // appended as "null".
            if (text.length() > 0) {
                text.append(separator);
            }
            text.append(item);
        }
        return text.toString();
    }
}
