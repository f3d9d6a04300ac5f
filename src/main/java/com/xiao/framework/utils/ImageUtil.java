/*
 * Loads, converts and compresses bitmaps. compressBitmapToBytes re-encodes a bitmap as JPEG until
 * it fits a byte limit, and drawableToBitmap rasterises any drawable. The two
 * getBitmap...WithException methods decode a path or URI in two passes: first only the bounds,
 * then the pixels, using the power-of-two sample size from sampleSize. Unreadable or non-image
 * input is reported by throwing IllegalArgumentException rather than by returning null.
 */
package com.xiao.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * JPEG bytes of the bitmap no larger than maxBytes: the quality goes down in steps of 10 and,
     * below 10, the picture is halved until it fits. Null for a null bitmap.
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, long maxBytes) {
        if (bitmap == null) {
            return null;
        }
        Bitmap current = bitmap;
        int quality = 100;
        byte[] bytes = compress(current, quality);
        // The bitmap is encoded at quality 100, then 90, and so on down to 10. If it is still too
        // big, each further round halves width and height and encodes again at quality 10, so a
        // 1000x800 picture tries 500x400, then 250x200, and so on.
        while (bytes.length > maxBytes) {
            if (quality > 10) {
                quality -= 10;
            } else {
                // Stops once a side is below 2 pixels, so the loop ends even when maxBytes can't
                // be met, and the last bytes are returned whatever their size.
                if (current.getWidth() < 2 || current.getHeight() < 2) {
                    break;
                }
                // Each halving makes a new bitmap, and the caller's bitmap is left as it was.
                current = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
            }
            bytes = compress(current, quality);
        }
        return bytes;
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Returns the drawable's own bitmap, not a copy, so changing or recycling it affects
            // the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, so each side is clamped to at least 1 for
        // createBitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes the file, scaled down by powers of two to fit maxWidth x maxHeight.
     *
     * @throws IllegalArgumentException when the file is not a picture
     */
    public static Bitmap getBitmapFromPathWithException(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that isn't a picture leaves the bounds at 0 or -1, and checkBounds turns that
        // into an exception before any full decode.
        checkBounds(options, path);
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture: " + path);
        }
        return bitmap;
    }

    /**
     * As {@link #getBitmapFromPathWithException}, for a content or file URI.
     *
     * @throws IllegalArgumentException when the URI can't be read or is not a picture
     */
    public static Bitmap getBitmapFromUriWithException(Context context, Uri uri, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Each decode opens its own stream, because the bounds pass has already consumed the first
        // one.
        decode(context, uri, options);
        checkBounds(options, String.valueOf(uri));
        options.inSampleSize = sampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture: " + uri);
        }
        return bitmap;
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                // A null stream and read failures both become IllegalArgumentException, the one
                // exception type these methods throw.
                throw new IllegalArgumentException("can't open " + uri);
            }
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("can't read " + uri, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void checkBounds(BitmapFactory.Options options, String source) {
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("not a picture: " + source);
        }
    }

    private static int sampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int sample = 1;
        // Doubles until both sides fit. For 4000x3000 with a 1024x1024 limit it tries 1 (4000 too
        // wide), 2 (2000 too wide), then 4, which gives 1000x750, so 4 is returned.
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        return sample;
    }
}
