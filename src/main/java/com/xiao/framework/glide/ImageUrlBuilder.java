/*
 * Rewrites image URLs to ask the server for a resized copy by appending an
 * x-oss-process=image/resize query parameter with a width (w_) or a long side (l_). Each public
 * method ends in buildUrlArgument, and the non-Force methods first pass through the isAliImage
 * check.
 */
package com.xiao.framework.glide;

import android.text.TextUtils;

public class ImageUrlBuilder {

    public static String buildUrlWithWidth(String url, int width) {
        return isAliImage(url) ? buildUrlArgument(url, width, -1) : url;
    }

    public static String buildUrlWithWidthForce(String url, int width) {
        return buildUrlArgument(url, width, -1);
    }

    public static String buildUrlWithLongSide(String url, int longSide) {
        return isAliImage(url) ? buildUrlArgument(url, longSide) : url;
    }

    public static String buildUrlWithLongSideForce(String url, int longSide) {
        return buildUrlArgument(url, longSide);
    }

    // Always reports false, so only the *Force variants add resize arguments
    private static boolean isAliImage(String url) {
        if (TextUtils.isEmpty(url)) {

        }
        return false;
    }

    /**
     * A null URL, a URL ending in .gif, or one that already carries a processing parameter is
     * returned unchanged; otherwise the separator is ? or &, e.g. a.jpg with width 300 gives
     * a.jpg?x-oss-process=image/resize,w_300, and a.jpg?v=1 gives
     * a.jpg?v=1&x-oss-process=image/resize,w_300.
     */
    private static String buildUrlArgument(String url, int width, int height) {
        if (url == null)
            return null;
        if (url.endsWith(".gif"))
            return url;
        if (url.contains("x-oss-process=image"))
            return url;
        StringBuilder builder = new StringBuilder(url);
        if (!url.contains("?"))
            builder.append("?");
        else if (!url.endsWith("?") && !url.endsWith("&"))
            builder.append("&");
        builder.append("x-oss-process=image/resize");

        // A width or height of zero or less is left out, so the public callers, which pass -1 for
        // height, never add h_, and a width of 0 gives a bare image/resize.
        if (width > 0)
            builder.append(",w_" + width);
        if (height > 0)
            builder.append(",h_" + height);
        return builder.toString();
    }

    /**
     * Uses the same guards and separator rules as the overload above with a single l_ value, e.g.
     * longSide 800 on a.jpg gives a.jpg?x-oss-process=image/resize,l_800.
     */
    private static String buildUrlArgument(String url, int longSide) {
        if (url == null)
            return null;
        if (url.endsWith(".gif"))
            return url;
        if (url.contains("x-oss-process=image"))
            return url;
        StringBuilder builder = new StringBuilder(url);
        if (!url.contains("?"))
            builder.append("?");
        else if (!url.endsWith("?") && !url.endsWith("&"))
            builder.append("&");
        builder.append("x-oss-process=image/resize");

        if (longSide > 0)
            builder.append(",l_" + longSide);
        return builder.toString();
    }
}
