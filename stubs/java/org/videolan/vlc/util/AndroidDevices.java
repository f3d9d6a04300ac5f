// Stand-in for the VLC app's org.videolan.vlc.util.AndroidDevices: device traits.
package org.videolan.vlc.util;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public final class AndroidDevices {
    private AndroidDevices() {
    }

    /** True when the device has no hardware back and home keys, so it shows a navigation bar. */
    public static boolean hasNavBar() {
        return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) || !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
    }
}
