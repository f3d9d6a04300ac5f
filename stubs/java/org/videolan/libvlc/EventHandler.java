// Stand-in for the old LibVLC Android API (org.videolan.libvlc): passes player events to the
// registered Handlers as Messages whose data holds the event id under "event" (the numbers are
// libvlc's media-player event ids) and any value under "data".
package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class EventHandler {
    public static final int MediaPlayerBuffering = 0x103;
    public static final int MediaPlayerPlaying = 0x104;
    public static final int MediaPlayerPaused = 0x105;
    public static final int MediaPlayerStopped = 0x106;
    public static final int MediaPlayerEndReached = 0x109;
    public static final int MediaPlayerEncounteredError = 0x10a;
    public static final int HardwareAccelerationError = 0x3000;

    private static EventHandler sInstance;

    private final List<Handler> mHandlers = new ArrayList<>();

    public static synchronized EventHandler getInstance() {
        if (sInstance == null) {
            sInstance = new EventHandler();
        }
        return sInstance;
    }

    public synchronized void addHandler(Handler handler) {
        if (!mHandlers.contains(handler)) {
            mHandlers.add(handler);
        }
    }

    public synchronized void removeHandler(Handler handler) {
        mHandlers.remove(handler);
    }

    public synchronized void callback(int event, Bundle b) {
        b.putInt("event", event);
        for (Handler handler : mHandlers) {
            Message msg = Message.obtain();
            msg.setData(new Bundle(b));
            handler.sendMessage(msg);
        }
    }
}
