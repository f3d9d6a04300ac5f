/*
 * Reports the path of the primary external storage and finds a writable secondary card from the
 * SECONDARY_STORAGE environment variable. It also tells whether a path lies outside the primary
 * storage and measures total and free bytes with StatFs. The space checks compare the free bytes
 * with a 50 MB floor.
 */
package cn.quanodex.xinghuo.course.util;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

/**
 * The storage the downloads go to: the phone's own storage and, where there is one, a removable
 * card, with their sizes.
 */
public class StorageUtil {

    /** Below this many free bytes a storage counts as full. */
    public static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    /** The phone's own (primary external) storage. */
    public static String getInternalSdcardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The removable card that can be written to, or null where there is none. The system names
     * its mount points in SECONDARY_STORAGE, separated by ':'.
     */
    public static String getAbleExtraSDPath() {
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (TextUtils.isEmpty(secondary)) {
            return null;
        }
        String internal = getInternalSdcardPath();
        for (String path : secondary.split(":")) {
            // Skips the entry equal to the primary storage and the empty entries that "::" or a
            // trailing ':' leave behind.
            if (TextUtils.isEmpty(path) || path.equals(internal)) {
                continue;
            }
            File dir = new File(path);
            // The first listed mount point that exists and can be written wins; a card that is
            // unmounted or read-only is passed over.
            if (dir.isDirectory() && dir.canWrite()) {
                return path;
            }
        }
        return null;
    }

    /** True when the path lies on a storage other than the phone's own. */
    public static boolean isExtraPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String internal = getInternalSdcardPath();
        // The separator stops a sibling name from matching as a prefix: with the primary storage
        // at /a/sd, the path /a/sd2 counts as extra, while /a/sd/x does not.
        return !(path.equals(internal) || path.startsWith(internal + File.separator));
    }

    public static long getSDTotalSize(String path) {
        try {
            StatFs fs = new StatFs(path);
            // Both factors are long, so large volumes do not overflow: 1,000,000 blocks of 4096
            // bytes give 4,096,000,000.
            return fs.getBlockCountLong() * fs.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            // StatFs throws IllegalArgumentException for a path it cannot read, and that reads as
            // 0 bytes.
            return 0;
        }
    }

    public static long getSDAvalableSize(String path) {
        try {
            StatFs fs = new StatFs(path);
            return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static long getInternalSDTotalSize() {
        return getSDTotalSize(getInternalSdcardPath());
    }

    public static long getAvaliableSizeOnInternalSdcard() {
        return getSDAvalableSize(getInternalSdcardPath());
    }

    public static boolean isSDEnoughSpace(String path) {
        // The comparison is strict, so exactly 50 MB free counts as not enough; a path that cannot
        // be read gives 0 and fails too.
        return getSDAvalableSize(path) > MIN_FREE_BYTES;
    }

    public static boolean isInternalSdcardEnoughSpace() {
        return isSDEnoughSpace(getInternalSdcardPath());
    }
}
