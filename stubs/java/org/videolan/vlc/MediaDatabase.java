// Stand-in for the VLC app's org.videolan.vlc.MediaDatabase: remembers, per video id, the video's
// location and the position it was left at. Kept in memory for the life of the process.
package org.videolan.vlc;

import org.videolan.libvlc.Media;

import java.util.HashMap;
import java.util.Map;

public class MediaDatabase {
    public enum mediaColumn {
        MEDIA_PATH, MEDIA_TIME
    }

    private static MediaDatabase sInstance;

    private final Map<String, Media> mRows = new HashMap<>();

    public static synchronized MediaDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new MediaDatabase();
        }
        return sInstance;
    }

    public synchronized void addMedia(Media media) {
        mRows.put(media.getVideoId(), new Media(media.getVideoId(), media.getVideoPath(), media.getTime(),
                media.getLength()));
    }

    public synchronized boolean mediaItemExists(String videoId) {
        return mRows.containsKey(videoId);
    }

    public synchronized Media getMedia(String videoId) {
        return mRows.get(videoId);
    }

    public synchronized Media getMediaByVideoId(String videoId) {
        return mRows.get(videoId);
    }

    public synchronized void updateMediaByVideoId(String videoId, mediaColumn column, Object value) {
        Media row = mRows.get(videoId);
        if (row == null) {
            return;
        }
        String path = row.getVideoPath();
        long time = row.getTime();
        if (column == mediaColumn.MEDIA_PATH) {
            path = value == null ? null : value.toString();
        } else if (value instanceof Number) {
            time = ((Number) value).longValue();
        }
        mRows.put(videoId, new Media(videoId, path, time, row.getLength()));
    }
}
