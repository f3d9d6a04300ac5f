/*
 * Builds absolute folder paths for the app's files, each ending in a separator so names can be
 * appended directly, plus the file provider authority.
 */
package com.xiao.framework.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders; each path ends with a separator.
 */
public class StoragePathUtil {

    private StoragePathUtil() {
    }

    /**
     * The app's folder on external storage when it is there and external is asked for, else its
     * private files folder.
     */
    public static String getRootDirPath(Context context, boolean external) {
        File dir = null;
        // getExternalFilesDir can return null even when storage reports mounted, so a null falls
        // through to the internal files folder.
        if (external && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getIconDirPath(Context context) {
        // Only builds the path; the icon folder is not created here.
        return getRootDirPath(context, true) + "icon" + File.separator;
    }

    /** The authority of the app's file provider (declared in the manifest). */
    public static String getShareFileProvider(Context context) {
        // Built from the package name, so it must match the authority the manifest declares for
        // the provider.
        return context.getPackageName() + ".fileprovider";
    }
}
