/*
 * Builds storage directory paths as strings by joining a storage root, a package folder and fixed
 * subfolder names. The package folder defaults to Android/data/<package name>, but once
 * setPackageNamePath has stored a value in SharedPreferences, getPackagePath returns that instead.
 * Cache and APK directories hang off getRootDirPath, which uses the internal sdcard path and is
 * cached in a static field for the process. Download directories take the storage path from the
 * caller and are rebuilt on each call, so they reflect a changed package folder at once.
 */
package cn.quanodex.xinghuo.course.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class StoragePathUtil {

    private static final String KEY_PACKAGE_NAME_PATH = "KEY_PACKAGE_NAME_PATH";
    private static final String SP_NAME = "StoragePathUtil";
    private static final String mDownloadSubPath = "OfflineData";
    private static String mRootPath;
    private static final String TAG = SP_NAME;

    /**
     * Computed once and cached for the process. A later setPackageNamePath does not change it
     * until restart.
     */
    public static String getRootDirPath(final Context context) {
        if (mRootPath == null) {
            mRootPath = StorageUtil.getInternalSdcardPath() + File.separator + getPackagePath(context) + File.separator;
        }
        return mRootPath;
    }


    /**
     * With sdPath "/storage/sd", the default package folder and userId "42" this yields
     * "/storage/sd/Android/data/<package>/OfflineData/42/"; a null userId drops the "42/" level.
     */
    public static String getDownloadCourseRootDirPath(Context context, String userId, String sdPath) {
        String rootPath = sdPath + File.separator + getPackagePath(context) + File.separator;
        if (userId == null) {
            return rootPath + mDownloadSubPath + File.separator;
        } else {
            return rootPath + mDownloadSubPath + File.separator + userId + File.separator;
        }
    }

    public static String getDownloadCourseVideoDirPath(Context context, String userId, String sdPath) {
        // The root path already ends with a separator and another is added, so the result contains
        // a doubled one, as in ".../42//video/"; the article and PDF variants build theirs the
        // same way.
        return getDownloadCourseRootDirPath(context, userId, sdPath) + File.separator + "video" + File.separator;
    }

    public static String getDownloadCourseArticleDirPath(Context context, String userId, String sdPath) {
        return getDownloadCourseRootDirPath(context, userId, sdPath) + File.separator + "article" + File.separator;
    }

    public static String getDownloadCoursePDFDirPath(Context context, String userId, String sdPath) {
        return getDownloadCourseRootDirPath(context, userId, sdPath) + File.separator + "pdf" + File.separator;
    }

    private static String getDefaultPackagePath(Context context) {
        return "Android" + File.separator + "data" + File.separator + context.getPackageName();
    }

    private static String getPackagePath(Context context) {
        // Read from SharedPreferences on every call, so a value written by setPackageNamePath
        // applies to the next path built.
        String setedPackagePath = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_PACKAGE_NAME_PATH, null);
        if (setedPackagePath == null) {
            setedPackagePath = getDefaultPackagePath(context);
        }
        return setedPackagePath;
    }

    public static void setPackageNamePath(Context context) {
        // Stores the bare package name without the "Android/data" prefix, so later download paths
        // become "<sdPath>/<package>/OfflineData/..." instead of ".../Android/data/<package>/...".
        String originPackagePath = context.getPackageName();
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putString(KEY_PACKAGE_NAME_PATH, originPackagePath);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        et.apply();
        MLog.i(TAG, " set random package path ");
    }


    public static String getImageCacheDir(Context context) {
        return getCacheRootDir(context) + "imageCache" + File.separator;
    }

    public static String getAvatarCacheDir(Context context) {
        return getCacheRootDir(context) + "avatarCache" + File.separator;
    }

    public static String getAvatarDimDir(Context context) {
        return getCacheRootDir(context) + "dim" + File.separator;
    }

    public static String getCacheRootDir(Context context) {
        return getRootDirPath(context) + "CacheData" + File.separator;
    }

    public static String getUpdateApkDir(Context context) {
        return getRootDirPath(context) + "apks/";
    }

    public static String getInvitationDir(Context context) {
        // Built from the internal sdcard path alone, so it does not depend on the stored package
        // folder or on the cached root.
        return StorageUtil.getInternalSdcardPath() + File.separator + "jaxus" + File.separator;
    }
}
