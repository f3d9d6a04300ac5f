/*
 * Reads and writes whole files of images and raw bytes. Both saveImage methods get their file from
 * target, which first creates the folder, then write through one stream that close shuts in
 * finally. The readers load the entire content into memory through readAll. Every method reports
 * failure by returning null (or false for mkDirs) rather than throwing an IOException.
 */
package com.xiao.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    private FileUtil() {
    }

    public static boolean mkDirs(File dir) {
        // True when the folder already exists or could be made. False for null, or when a plain
        // file of that name is in the way.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** The part after the last dot of the name, lower case, without the dot; "" when none. */
    public static String getSuffix(String path) {
        if (path == null) {
            return "";
        }
        // The dot must come after the last separator of either kind. So "dir.d/file" and "name."
        // have no suffix, while "photo.JPG" gives "jpg" and ".hidden" gives "hidden".
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        int dot = path.lastIndexOf('.');
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase();
    }

    /** Writes the bitmap as PNG (or JPEG for a .jpg/.jpeg name); the file's path, or null. */
    public static String saveImage(Bitmap bitmap, String dirPath, String fileName) {
        if (bitmap == null) {
            return null;
        }
        String suffix = getSuffix(fileName);
        // Only the suffix picks the format, so any other name, including one with no suffix, is
        // written as PNG.
        Bitmap.CompressFormat format = "jpg".equals(suffix) || "jpeg".equals(suffix)
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        File file = target(dirPath, fileName);
        if (file == null) {
            return null;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the best JPEG setting and is ignored for PNG, which is lossless.
            // compress returns false when the bitmap could not be written.
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            close(out);
        }
    }

    /** Writes the bytes to dirPath/fileName; the file's path, or null. */
    public static String saveImage(byte[] bytes, String dirPath, String fileName) {
        if (bytes == null) {
            return null;
        }
        File file = target(dirPath, fileName);
        if (file == null) {
            return null;
        }
        OutputStream out = null;
        try {
            // FileOutputStream replaces an existing file of that name rather than appending to it.
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            close(out);
        }
    }

    /**
     * Creates the folder if needed and returns the file inside it, or null when the folder can't
     * be made.
     */
    private static File target(String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!mkDirs(dir)) {
            return null;
        }
        return new File(dir, fileName);
    }

    public static byte[] getByteFromPath(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return readAll(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static byte[] getByteFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, and that becomes a null result instead of a read.
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1. The whole content is held in memory, so
     * memory use grows with the file's size.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Swallows a close failure so that it can't replace the result the caller's try block already
     * returned.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
