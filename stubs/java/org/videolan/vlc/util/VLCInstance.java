// Stand-in for the VLC app's org.videolan.vlc.util.VLCInstance: the one shared LibVLC player.
package org.videolan.vlc.util;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

public final class VLCInstance {
    private static LibVLC sLibVLC;

    private VLCInstance() {
    }

    public static synchronized LibVLC getLibVlcInstance() throws LibVlcException {
        if (sLibVLC == null) {
            sLibVLC = new LibVLC();
        }
        return sLibVLC;
    }
}
