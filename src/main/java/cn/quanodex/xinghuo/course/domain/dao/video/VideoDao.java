/*
 * Maps two kinds of JSON video response onto entities. One holds playback info with a URL and a
 * signature per quality; the other holds download URLs per quality with a shared fallback. The
 * keys quality_10, quality_20 and quality_30 feed the SD, HD and SHD fields in that order.
 */
package cn.quanodex.xinghuo.course.domain.dao.video;

import cn.quanodex.xinghuo.course.domain.entity.download.VideoDownloadUrls;
import cn.quanodex.xinghuo.course.domain.entity.video.Video;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDao {
    private static final String KEY_STAT = "stat";
    private static final String KEY_URL = "url";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_QUALITY_10 = "quality_10";
    private static final String KEY_QUALITY_20 = "quality_20";
    private static final String KEY_QUALITY_30 = "quality_30";

    public static Video parseOnlineVideoObject(JSONObject jsonObject) throws JSONException {
        Video video = new Video();
        // A null object yields a Video with every field left at its default, instead of throwing.
        if (jsonObject != null) {
            video.setStat(jsonObject.getInt(KEY_STAT));

            // Unlike "sign", both "stat" and "url" are required, and a missing one throws
            // JSONException. A missing quality key becomes null, not an empty string.
            JSONObject urls = jsonObject.getJSONObject(KEY_URL);
            video.setSDUrl(urls.optString(KEY_QUALITY_10, null));
            video.setHDUrl(urls.optString(KEY_QUALITY_20, null));
            video.setSHDUrl(urls.optString(KEY_QUALITY_30, null));


            JSONObject signs = jsonObject.optJSONObject(KEY_SIGN);
            if (signs != null) {
                video.setSDSign(signs.optString(KEY_QUALITY_10, null));
                video.setHDSign(signs.optString(KEY_QUALITY_20, null));
                video.setSHDSign(signs.optString(KEY_QUALITY_30, null));
            }

        }
        return video;
    }

    public static VideoDownloadUrls parseDownloadUrlObject(JSONObject object) {
        VideoDownloadUrls entity = new VideoDownloadUrls();
        // Each quality falls back to the top-level "url", which is itself "" when absent. For
        // {"url":"a","high":"b"}, high is b, while standard and super are both a.
        String url = object.optString("url");
        entity.setHighUrl(object.optString("high", url));
        entity.setStandardUrl(object.optString("standard", url));
        entity.setSuperHighUrl(object.optString("super", url));
        entity.setVideoMd5(object.optString("videoMd5"));
        return entity;
    }
}
