/*
 * Builds directory paths as strings, and every returned path ends with File.separator, so a file
 * name can be appended directly. Two of them point at a fixed folder under the shared Pictures
 * directory. The rest append a fixed subfolder name straight onto
 * StoragePathUtil.getRootDirPath(context, true) without adding a separator between them. Nothing
 * here creates the directories.
 */
package calsadex.app.utils;

import android.content.Context;
import android.os.Environment;

import com.xiao.framework.utils.StoragePathUtil;

import java.io.File;

/**
 * App的文件路径工具类
 */
public class AppPathUtil {
    /**
     * 获取图片下载的文件夹
     */
    public static String getWebImageDownloadDirPath() {
        // An absolute path on shared external storage. Callers must create the directory before
        // writing into it.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "xiaozhushou" + File.separator;
    }

    /**
     * 配合Environment.getExternalStoragePublicDirectory相对应的路径
     */
    public static String getWebImageDownloadDirRelativePath() {
        // The same folder relative to the external storage root, e.g. Pictures/xiaozhushou/
        // because DIRECTORY_PICTURES is "Pictures".
        return Environment.DIRECTORY_PICTURES + File.separator + "xiaozhushou" + File.separator;
    }

    /**
     * 录音文件目录
     */
    public static String getRecordAudioDirPath(Context context) {
        return StoragePathUtil.getRootDirPath(context, true) + "recordAudio" + File.separator;
    }

    /**
     * 裁剪后的图片目录
     */
    public static String getTakePhotoCropDirPath(Context context) {
        return StoragePathUtil.getRootDirPath(context, true) + "takePhotoCrop" + File.separator;
    }

    /**
     * 考勤文件目录
     */
    public static String getAttendanceDirPath(Context context) {
        return StoragePathUtil.getRootDirPath(context, true) + "attendance" + File.separator;
    }

    /**
     * pdf文件目录
     */
    public static String getPdfDownloadDirPath(Context context) {
        return StoragePathUtil.getRootDirPath(context, true) + "pdfDownload" + File.separator;
    }
}
