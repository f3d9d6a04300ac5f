/*
 * Checks Build.MANUFACTURER for one maker's name, ignoring case; the answer is false when the
 * field is null.
 */
package com.xiao.framework.utils;

import android.os.Build;

public class RomUtil {

    private RomUtil() {
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("vivo");
    }
}
