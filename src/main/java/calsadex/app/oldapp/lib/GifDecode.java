/*
 * Buffers the whole stream in memory, gives it to StandardGifDecoder, then steps through every
 * frame. Each bitmap is copied, with its delay, into the frames list that getFrameCount and
 * getGifFrame read. Each read clears earlier frames first. A failing frame ends the read, so the
 * list may then hold only the frames decoded before it. The bitmap provider allocates fresh
 * buffers and never reuses released ones.
 */
package calsadex.app.oldapp.lib;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a whole GIF into its frames (each a full picture with its delay in ms), by Glide's GIF
 * decoder. {@link #read} answers {@link #STATUS_OK} when the stream was a GIF.
 */
public class GifDecode {

    /**
     * These mirror Glide's codes, so callers can compare statuses without using Glide's types.
     */
    public static final int STATUS_OK = GifDecoder.STATUS_OK;
    public static final int STATUS_FORMAT_ERROR = GifDecoder.STATUS_FORMAT_ERROR;
    public static final int STATUS_OPEN_ERROR = GifDecoder.STATUS_OPEN_ERROR;

    /** One frame: the picture and how long it shows. */
    public static class GifFrame {
        public Bitmap image;
        public int delay;

        public GifFrame(Bitmap image, int delay) {
            this.image = image;
            this.delay = delay;
        }
    }

    /**
     * Filled only by read and replaced on each call.
     */
    private final List<GifFrame> frames = new ArrayList<>();

    /** Reads and decodes the stream (and closes it). */
    public int read(InputStream in) {
        // Cleared first, so frames from an earlier read never mix with this one.
        frames.clear();
        if (in == null) {
            return STATUS_OPEN_ERROR;
        }
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8 KB chunks until end of stream, because the decoder needs the whole file
            // as one array.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            // Even on a read failure, the finally block still closes the stream.
            return STATUS_OPEN_ERROR;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        int status = decoder.read(data);
        if (status != GifDecoder.STATUS_OK || decoder.getFrameCount() <= 0) {
            // A stream that parses but has no frames counts as a format error; any other non-OK
            // status is returned unchanged.
            return status == GifDecoder.STATUS_OK ? STATUS_FORMAT_ERROR : status;
        }
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // The decoder starts before the first frame, so advance must come before each
            // getNextFrame; the first advance moves to frame 0.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                // Frames copied before a null frame stay in the list.
                return STATUS_FORMAT_ERROR;
            }
            // the decoder reuses its bitmap, so each frame keeps a copy
            frames.add(new GifFrame(frame.copy(Bitmap.Config.ARGB_8888, false), decoder.getDelay(i)));
        }
        decoder.clear();
        return STATUS_OK;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public GifFrame getGifFrame(int index) {
        // An index outside 0 to getFrameCount() - 1 throws, as List.get does.
        return frames.get(index);
    }

    /**
     * Creates a new bitmap or array on every request and ignores release calls, leaving memory to
     * the garbage collector.
     */
    private static final class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
