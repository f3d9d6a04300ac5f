/*
 * Static helpers over java.io.File: an existence check by path, a recursive size sum, and a
 * recursive delete that empties folders before removing them.
 */
package cn.quanodex.xinghuo.course.common.file;

import android.text.TextUtils;

import java.io.File;

/**
 * Files and folders on the storage: existence, sizes, deletion.
 */
public class FileHelps {

    public static boolean isFileExist(String path) {
        // Null or empty paths count as missing without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Bytes of a file, or of all files under a folder; 0 for what does not exist. */
    public static long getFileDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null for a folder that cannot be listed, so such a folder adds 0. For
        // example, a folder with files of 10 and 20 bytes and a subfolder holding 5 bytes sums to
        // 35.
        if (children != null) {
            for (File child : children) {
                size += getFileDirSize(child);
            }
        }
        return size;
    }

    /** Deletes a file, or a folder with all it holds. True when nothing of it is left. */
    public static boolean deleteFileOrDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // A child that fails to delete is not reported here. It leaves the folder
                    // non-empty, so the folder's own delete below returns false.
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
