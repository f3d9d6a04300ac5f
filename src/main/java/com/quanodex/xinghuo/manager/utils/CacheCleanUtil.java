/*
 * Works on the internal cache folder and, when external storage is mounted, the external one as
 * well. Both measuring and cleaning walk the folder trees recursively, and getFormatSize turns the
 * byte count into a short text.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and empties the app's cache folders (internal and external).
 */
public class CacheCleanUtil {

    /** The size of the cache folders, formatted by getFormatSize. */
    public static String getCacheSize(Context context) {
        // A null external cache folder, as when that storage is unavailable, counts as 0 in
        // folderSize.
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /** Deletes what the cache folders hold; the folders stay. */
    public static void cleanCache(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    /** Bytes as B, KB, MB, GB or TB with two decimals, e.g. 1536 gives 1.50KB; 0 gives 0K. */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size <= 0 ? "0K" : (long) size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kiloByte;
        int unit = 0;
        // Example: 1048576 bytes is 1024 KB, which divides once to give 1.00MB; anything past TB
        // stays in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Double.toString keeps the short decimal form, so the rounding works on 1.5 rather than
        // on the binary expansion of the double.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are deleted first because File.delete fails on a folder that is not
                // empty.
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
