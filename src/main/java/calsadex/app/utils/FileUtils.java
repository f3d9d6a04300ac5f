/*
 * Creates a folder with its parents and reports whether a directory is there afterwards.
 */
package calsadex.app.utils;

import java.io.File;

public class FileUtils {

    private FileUtils() {
    }

    /** Makes the folder and its parents; true when it exists afterwards. */
    public static boolean mkDirs(File dir) {
        if (dir == null) {
            return false;
        }
        // An existing directory returns true at once. A path that exists as a file gives false.
        return dir.isDirectory() || dir.mkdirs();
    }
}
