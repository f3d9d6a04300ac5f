/*
 * Saves a bitmap as a JPEG under the app's cache folder and returns its absolute path, or null on
 * any failure or null argument.
 */
package com.quavono.opencv.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    private FileUtil() {
    }

    /** Writes the scanned picture as a JPEG in the app's cache folder; its path, or null. */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null || context == null) {
            return null;
        }
        // Files under the cache folder may be deleted by the system when space runs low.
        File dir = new File(context.getCacheDir(), "scan");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond time names the file, so two saves in the same millisecond write to the
        // same file.
        File file = new File(dir, "scan_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
