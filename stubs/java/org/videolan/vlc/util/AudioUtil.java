// Stand-in for the VLC app's org.videolan.vlc.util.AudioUtil: makes the folder for cover art.
package org.videolan.vlc.util;

import android.content.Context;

import java.io.File;

public final class AudioUtil {
    private AudioUtil() {
    }

    public static void prepareCacheFolder(Context context) {
        new File(context.getCacheDir(), "art").mkdirs();
    }
}
