/*
 * Turns a byte count into a download progress fraction.
 */
package cn.quanodex.xinghuo.course.control.download.utils;

public class DownloadHelperUtil {

    public static float getProgressValue(long currentBytes, long totalBytes) {
        // Gives 0 when the total is zero or negative or the current count is negative; for
        // example, 250 of 1000 gives 0.25.
        return totalBytes > 0 && currentBytes >= 0 ?
                (float) currentBytes / totalBytes : 0;
    }
}
