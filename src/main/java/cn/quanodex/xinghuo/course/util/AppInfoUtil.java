/*
 * Reads the installed app's version name, version code and channel from the package manager under
 * the context's own package name. Failures give "", 0 or "" rather than exceptions, so callers can
 * use the values directly.
 */
package cn.quanodex.xinghuo.course.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.quanodex.xinghuo.course.config.Constants;

/**
 * Version and channel of the installed app.
 */
public class AppInfoUtil {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives "" both when the package info cannot be read and when the manifest sets no
        // versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A result of 0 means the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    /** The channel from the manifest meta-data Constants.CHANNEL, "" where it is not set. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            // meta.get returns an Object, so String.valueOf also handles a channel the manifest
            // gives as a number, turning 123 into "123".
            if (meta != null && meta.get(Constants.CHANNEL) != null) {
                return String.valueOf(meta.get(Constants.CHANNEL));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null so the public getters can fall back to "" or 0.
            return null;
        }
    }
}
