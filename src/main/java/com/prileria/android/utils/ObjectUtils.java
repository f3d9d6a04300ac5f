/*
 * Checks identity first, then calls equals on the first argument only when it is non-null.
 */
package com.prileria.android.utils;

public class ObjectUtils {

    private ObjectUtils() {
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean isEquals(Object actual, Object expected) {
        return actual == expected || (actual != null && actual.equals(expected));
    }
}
