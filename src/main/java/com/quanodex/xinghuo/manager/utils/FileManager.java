/*
 * Process-wide holder that resolves the app's external storage root and two named subfolders
 * through JoyeEnvironment. onCreate must run before get, which throws otherwise.
 */
package com.quanodex.xinghuo.manager.utils;

import java.io.File;

import calsadex.app.utils.os.JoyeEnvironment;

public class FileManager {

    private static volatile FileManager instance;
    private static final String CAPTURE = "Capture";
    private static final String UPDATE = "Update";

    private FileManager() {
    }

    /**
     * Double-checked locking on the volatile field creates the instance at most once, even when
     * called from several threads; repeat calls do nothing.
     */
    public static void onCreate() {
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
    }

    public static FileManager get() {
        if (instance == null) {
            throw new UnsupportedOperationException("FileManager un -regist");
        }
        return instance;
    }
    public File getRootFile() {
        return JoyeEnvironment.Instance.getExternalStorageRoot();
    }
    public File getCaptureFile() {
        return JoyeEnvironment.Instance.getExternalStorageForName(CAPTURE);
    }
    public File getUpdateFile() {
        return JoyeEnvironment.Instance.getExternalStorageForName(UPDATE);
    }
}
