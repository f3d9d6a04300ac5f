/*
 * Recognises content and file URI texts by their scheme prefix. It also checks that such a URI can
 * be opened through the content resolver, and it closes the stream it opened.
 */
package com.xiao.framework.utils;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriUtil {

    private UriUtil() {
    }

    /** A content:// or file:// text (as the web pages pass picked pictures). */
    public static boolean isUri(String text) {
        if (text == null) {
            return false;
        }
        String lower = text.toLowerCase();
        return lower.startsWith("content://") || lower.startsWith("file://");
    }

    /** The URI can be opened for reading. */
    public static boolean isUriValid(Context context, String text) {
        if (context == null || !isUri(text)) {
            return false;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(Uri.parse(text));
            return in != null;
        } catch (Exception e) {
            return false;
        } finally {
            // The stream is opened only for the check, so it is closed on every path; a failure to
            // close is ignored because the answer is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
