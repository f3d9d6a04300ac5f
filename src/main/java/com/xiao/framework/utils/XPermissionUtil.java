/*
 * Checks that a context holds every permission passed, using ContextCompat for the platform check.
 */
package com.xiao.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class XPermissionUtil {

    private XPermissionUtil() {
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermission(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        // Stops at the first permission not granted; an empty argument list gives true because the
        // loop never runs.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
