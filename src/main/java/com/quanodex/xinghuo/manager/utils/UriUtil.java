/*
 * Checks only the scheme, so anything without one, such as a bare file path, counts as not
 * network.
 */
package com.quanodex.xinghuo.manager.utils;

import android.net.Uri;

/**
 * Tells where an image address points.
 */
public class UriUtil {

    /** True for http and https addresses. */
    public static boolean isNetworkUri(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        // Lower-cased so that HTTP and Https also match.
        String scheme = uri.getScheme().toLowerCase();
        return "http".equals(scheme) || "https".equals(scheme);
    }
}
