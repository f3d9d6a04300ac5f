/*
 * Every helper here accepts null, and the blank test underlies the replacements: retIsNotBlank and
 * retIsNotBlankWu both decide through isBlank.
 */
package calsadex.app.utils;

/**
 * String checks used by the views and entities: blank tests, null-safe comparison and the
 * "show something instead of null" helpers.
 */
public class StringUtils {

    /** Shown by {@link #retIsNotBlankWu(String)} when a value is blank ("none"). */
    public static final String NONE_TEXT = "无";

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null, empty, only whitespace, or the text "null" that the servers send for a missing value.
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        String s = str.toString().trim();
        // The text is trimmed before comparing, so "  NULL " is blank too; a non-blank value is
        // handed back by the helpers below untrimmed.
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /** The value, or "" when it is blank. */
    public static String retIsNotBlank(String str) {
        return isBlank(str) ? "" : str;
    }

    public static String retIsNotBlank(Object obj) {
        // Any object whose text is "null" or blank, such as a StringBuilder holding only spaces,
        // also gives "".
        return obj == null ? "" : retIsNotBlank(String.valueOf(obj));
    }

    /** The value, or {@link #NONE_TEXT} when it is blank. */
    public static String retIsNotBlankWu(String str) {
        return isBlank(str) ? NONE_TEXT : str;
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean isEquals(String actual, String expected) {
        // Unlike isBlank, this treats the text "null" and a real null as different.
        return actual == null ? expected == null : actual.equals(expected);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        // Compares by text, so a StringBuilder and a String with the same characters are equal.
        return a.toString().equals(b.toString());
    }
}
