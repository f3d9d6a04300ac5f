/*
 * Plain holder for one video's download addresses at standard, high and super-high quality, plus
 * an MD5 string for the video. It has only getters and setters, and no value is checked or
 * derived.
 */
package cn.quanodex.xinghuo.course.domain.entity.download;

public class VideoDownloadUrls {

    private String mStandardUrl;
    private String mHighUrl;
    private String mSuperHighUrl;
    private String mVideoMd5;

    public String getVideoMd5() {
        return mVideoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        mVideoMd5 = videoMd5;
    }

    public String getStandardUrl() {
        return mStandardUrl;
    }

    public void setStandardUrl(String standardUrl) {
        mStandardUrl = standardUrl;
    }

    public String getHighUrl() {
        return mHighUrl;
    }

    public void setHighUrl(String highUrl) {
        mHighUrl = highUrl;
    }

    public String getSuperHighUrl() {
        return mSuperHighUrl;
    }

    public void setSuperHighUrl(String superHighUrl) {
        mSuperHighUrl = superHighUrl;
    }
}
