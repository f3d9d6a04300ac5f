/*
 * Null-safe emptiness check; whitespace and the text "null" count as non-empty.
 */
package calsadex.app.utils.http;

public class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
