/*
 * Turns the stored download definition setting into a quality level and picks a video URL for that
 * level from the available variants. getDefaultQuaity reads the setting and maps it, while
 * selectVideoQualityUrl takes such a level and returns a QualityHolder with the level and URL
 * actually chosen.
 */
package cn.quanodex.xinghuo.course.control.download.core;

import android.content.Context;
import android.text.TextUtils;

import cn.quanodex.xinghuo.course.control.settings.SettingsPreferences;
import cn.quanodex.xinghuo.course.domain.entity.download.VideoDownloadUrls;

public class VideoQualityHelper {

    /**
     * Yields -1 for any stored setting outside 1 to 3.
     */
    public static int getDefaultQuaity(Context context){
        int settingsQuality = SettingsPreferences.getVideoDownloadDefinition(context);
        return SettingsToDownloadQualtiy(settingsQuality);
    }

    // Maps settings quality (1 standard, 2 high, 3 super) to download quality (0 standard, 1 high, 2 super)
    public static int SettingsToDownloadQualtiy(int settingsQualtity){
        int downloadquality = -1;
        if (settingsQualtity == 1) {
            downloadquality = 0;
        } else if (settingsQualtity == 2) {
            downloadquality = 1;
        } else if (settingsQualtity == 3) {
            downloadquality = 2;
        }
        return downloadquality;
    }
    // 选择下载质量
    public static QualityHolder selectVideoQualityUrl(VideoDownloadUrls videoDownloadUrls, int downloadQuality) {
        // Stays at quality -1 with a null Url when downloadQuality is not 0, 1 or 2.
        QualityHolder qualityHolder = new QualityHolder();
        String superHighUrl = videoDownloadUrls.getSuperHighUrl();
        boolean emptySuperHighUrl = TextUtils.isEmpty(superHighUrl);
        String highUrl = videoDownloadUrls.getHighUrl();
        boolean emptyHighUrl = TextUtils.isEmpty(highUrl);
        String standardUrl = videoDownloadUrls.getStandardUrl();
        boolean emptyStandardUrl = TextUtils.isEmpty(standardUrl);
        // Each level prefers its own URL and then falls back to the others; for example, a request
        // for 1 with an empty high URL and a filled standard URL gives quality 0 and the standard
        // URL.
        if (downloadQuality == 2) {
            if (!emptySuperHighUrl) {
                qualityHolder.quality = 2;
                qualityHolder.Url = superHighUrl;
            } else if (!emptyHighUrl) {
                qualityHolder.quality = 1;
                qualityHolder.Url = highUrl;
            } else {
                // The last fallback is not checked, so when every URL is empty the holder can
                // still carry an empty or null Url.
                qualityHolder.quality = 0;
                qualityHolder.Url = standardUrl;
            }
        } else if (downloadQuality == 1) {
            if (!emptyHighUrl) {
                qualityHolder.quality = 1;
                qualityHolder.Url = highUrl;
            } else if (!emptyStandardUrl) {
                qualityHolder.quality = 0;
                qualityHolder.Url = standardUrl;
            } else {
                qualityHolder.quality = 2;
                qualityHolder.Url = superHighUrl;
            }
        } else if (downloadQuality == 0) {
            if (!emptyStandardUrl) {
                qualityHolder.quality = 0;
                qualityHolder.Url = standardUrl;
            } else if (!emptyHighUrl) {
                qualityHolder.quality = 1;
                qualityHolder.Url = highUrl;

            } else {
                qualityHolder.quality = 2;
                qualityHolder.Url = superHighUrl;
            }
        }
        return qualityHolder;
    }

    /**
     * quality uses the same 0 to 2 scale as the request, with -1 meaning nothing was chosen.
     */
    public static class QualityHolder {
        public int quality = -1;
        public String Url = null;
    }
}
