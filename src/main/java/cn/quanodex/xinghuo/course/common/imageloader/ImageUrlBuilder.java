/*
 * Appends a size-cropping suffix to image URLs that start with a fixed prefix. Other URLs, and
 * null, are returned unchanged. The suffix ends with an extension chosen by getImageExtension,
 * which falls back to ".png".
 */
package cn.quanodex.xinghuo.course.common.imageloader;

import java.util.HashMap;
import java.util.Map;

/**
 * url参数构造工具类
 */
public class ImageUrlBuilder {

    private static final String TAG = "ImageUrlBuilder";

    /**
     * Only URLs starting with this prefix get a suffix.
     */
    private static final String CAN_CUT_IMAGE_PREIFX = "http://image.example";

    public static final String DEFAULT_EXTENSION = ".png";

    /**
     * Only the keys are checked. Matching is case-sensitive, so ".JPG" falls back to ".png".
     */
    public static final Map<String, Boolean> mValidExtension = new HashMap<String, Boolean>() {

        private static final long serialVersionUID = 1L;

        {
            put(".jpg", true);
            put(".jpeg", true);
            put(".webp", true);
            put(".png", true);
            put(".bmp", true);
        }
    };

    public static String buildUrlArgument(String url, int width, int heigth) {
        String ret = null;
        if (url == null) {

        } else if (url.startsWith(CAN_CUT_IMAGE_PREIFX)) {
            StringBuilder sb = new StringBuilder(url);
            // A URL already ending in "@" gets no second one.
            if (!url.endsWith("@")) {
                sb.append("@");
            }
            sb.append(width);
            sb.append("w");
            sb.append("_");
            sb.append(heigth);
            sb.append("h");

            sb.append("_");
            sb.append("1l");

            String extension = getImageExtension(url);
            sb.append(extension);
            ret = sb.toString();
        }
        // Null and URLs without the prefix come back exactly as given.
        return (ret != null) ? ret : url;
    }

    /**
     * @param url image url
     * @param width image width target size
     * @return image Url with cut size
     */
    public static String buildUrlWithWidth(String url, int width) {
        String ret = null;
        if (url == null) {

        } else if (url.startsWith(CAN_CUT_IMAGE_PREIFX)) {
            StringBuilder sb = new StringBuilder(url);
            if (!url.endsWith("@")) {
                sb.append("@");
            }
            sb.append(width);
            sb.append("w");
            sb.append("_");
            sb.append("1l");

            String extension = getImageExtension(url);
            sb.append(extension);
            ret = sb.toString();
        }
        return (ret != null) ? ret : url;
    }

    public static String getImageExtension(String url) {
        String result;
        if (url == null) {
            result = DEFAULT_EXTENSION;
        } else {
            int index = url.lastIndexOf(".");
            if (index == -1) {
                result = DEFAULT_EXTENSION;
            } else {
                result = url.substring(index, url.length());
                if (!mValidExtension.containsKey(result)) {
                    result = DEFAULT_EXTENSION;
                }
            }
        }
        return result;
    }

}
