// Stand-in for the VLC app's org.videolan.vlc.util.Strings: time formatting.
package org.videolan.vlc.util;

import java.util.Locale;

public final class Strings {
    private Strings() {
    }

    /** "m:ss", or "h:mm:ss" from an hour on; negative times get a leading minus. */
    public static String millisToString(long millis) {
        boolean negative = millis < 0;
        long seconds = Math.abs(millis) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        seconds %= 60;
        String text = hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
        return negative ? "-" + text : text;
    }
}
