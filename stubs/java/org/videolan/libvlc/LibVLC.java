// Stand-in for the old LibVLC Android API (org.videolan.libvlc), in the project's customised form
// (playPreviewMRL, addVerifyCode): a player that decodes and shows nothing but keeps a play clock
// and walks through the states the player screen reacts to, reporting them through EventHandler:
// buffering, seekable, playing, paused, stopped, the preview end (event 1794) and the end. The
// length is the local file's duration when Android can read it, else a nominal minute.
package org.videolan.libvlc;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

public class LibVLC {
    public static final int HW_ACCELERATION_DISABLED = 0;

    private static final int EVENT_SEEKABLE_CHANGED = 268;
    private static final int EVENT_PREVIEW_END = 1794;
    private static final long NOMINAL_LENGTH_MS = 60_000L;
    private static final long TICK_MS = 500L;
    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 360;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mVerifyCodes = new HashMap<>();
    private int mHardwareAcceleration = -1;
    private SurfaceHolder mSurfaceHolder;
    private boolean mPlaying;
    private boolean mLoaded;
    private long mTime;
    private long mLength;
    private long mPreviewLimit;
    private long mLastTick;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            mTime = Math.min(mLength, mTime + (now - mLastTick));
            mLastTick = now;
            if (mPreviewLimit > 0 && mTime >= mPreviewLimit) {
                mTime = mPreviewLimit;
                mPlaying = false;
                event(EVENT_PREVIEW_END);
                return;
            }
            if (mTime >= mLength) {
                mPlaying = false;
                event(EventHandler.MediaPlayerEndReached);
                return;
            }
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    public LibVLC() {
    }

    private void event(int id) {
        EventHandler.getInstance().callback(id, new Bundle());
    }

    public int getHardwareAcceleration() {
        return mHardwareAcceleration;
    }

    public void setHardwareAcceleration(int mode) {
        mHardwareAcceleration = mode;
    }

    public void eventVideoPlayerActivityCreated(boolean created) {
        if (!created) {
            stop();
        }
    }

    /** Remembers the key of a local, protected file. */
    public void addVerifyCode(String path, String verifyCode) {
        mVerifyCodes.put(path, verifyCode);
    }

    public void attachSurface(Surface surface, final IVideoPlayer player) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                player.setSurfaceSize(VIDEO_WIDTH, VIDEO_HEIGHT, VIDEO_WIDTH, VIDEO_HEIGHT, 1, 1);
            }
        });
    }

    public void detachSurface() {
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        mSurfaceHolder = holder;
    }

    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    /** Plays a local file. */
    public void playMRL(String mrl) {
        start(localLength(mrl), 0);
    }

    /** Plays an online video, stopping at its preview limit when it has one. */
    public void playPreviewMRL(Media media) {
        start(NOMINAL_LENGTH_MS, media.getPreviewTime() > 0 ? media.getPreviewTime() * 1000L : 0);
    }

    private static long localLength(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String location = path.startsWith("file://") ? path.substring("file://".length()) : path;
            retriever.setDataSource(location);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long length = duration == null ? 0 : Long.parseLong(duration);
            return length > 0 ? length : NOMINAL_LENGTH_MS;
        } catch (RuntimeException e) {
            return NOMINAL_LENGTH_MS;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    private void start(long length, long previewLimit) {
        mHandler.removeCallbacks(mTick);
        mLength = length;
        mPreviewLimit = previewLimit;
        mTime = 0;
        mLoaded = true;
        Bundle buffering = new Bundle();
        buffering.putFloat("data", 100f);
        EventHandler.getInstance().callback(EventHandler.MediaPlayerBuffering, buffering);
        event(EVENT_SEEKABLE_CHANGED);
        play();
    }

    public void play() {
        if (!mLoaded || mPlaying) {
            return;
        }
        if (mTime >= mLength || (mPreviewLimit > 0 && mTime >= mPreviewLimit)) {
            mTime = 0;
        }
        mPlaying = true;
        mLastTick = SystemClock.uptimeMillis();
        mHandler.postDelayed(mTick, TICK_MS);
        event(EventHandler.MediaPlayerPlaying);
    }

    public void pause() {
        if (!mPlaying) {
            return;
        }
        mTime = Math.min(mLength, mTime + (SystemClock.uptimeMillis() - mLastTick));
        mPlaying = false;
        mHandler.removeCallbacks(mTick);
        event(EventHandler.MediaPlayerPaused);
    }

    public void stop() {
        if (!mLoaded) {
            return;
        }
        mPlaying = false;
        mLoaded = false;
        mHandler.removeCallbacks(mTick);
        event(EventHandler.MediaPlayerStopped);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public long getTime() {
        if (mPlaying) {
            return Math.min(mLength, mTime + (SystemClock.uptimeMillis() - mLastTick));
        }
        return mTime;
    }

    public long setTime(long time) {
        mTime = Math.max(0, Math.min(mLength, time));
        mLastTick = SystemClock.uptimeMillis();
        return mTime;
    }

    public long getLength() {
        return mLoaded ? mLength : 0;
    }

    /** There is no video output to pass pointer events to. */
    public static void sendMouseEvent(int action, int button, int x, int y) {
    }
}
