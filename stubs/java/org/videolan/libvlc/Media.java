// Stand-in for the old LibVLC Android API (org.videolan.libvlc), in the project's customised form:
// a video to play: its id, its location, the preview limit (seconds, 0 for none), the signature of
// an online address, and the last position and length known for it.
package org.videolan.libvlc;

public class Media {
    private final String videoId;
    private final String videoPath;
    private final int previewTime;
    private final String sign;
    private final long time;
    private final long length;

    public Media(String videoId, String videoPath) {
        this(videoId, videoPath, 0, null);
    }

    public Media(String videoId, String videoPath, int previewTime, String sign) {
        this.videoId = videoId;
        this.videoPath = videoPath;
        this.previewTime = previewTime;
        this.sign = sign;
        this.time = 0;
        this.length = 0;
    }

    /** A saved row: the position and the length last known for the video. */
    public Media(String videoId, String videoPath, long time, long length) {
        this.videoId = videoId;
        this.videoPath = videoPath;
        this.previewTime = 0;
        this.sign = null;
        this.time = time;
        this.length = length;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getPreviewTime() {
        return previewTime;
    }

    public long getTime() {
        return time;
    }

    public long getLength() {
        return length;
    }
}
