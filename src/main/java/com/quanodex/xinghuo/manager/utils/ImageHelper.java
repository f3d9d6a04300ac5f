/*
 * Decodes a photo file in two passes: first only its size is read, then its pixels at a reduced
 * sample size, and the result is scaled to fit the bounds.
 */
package com.quanodex.xinghuo.manager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads photos at a size the screens can handle.
 */
public class ImageHelper {

    /**
     * Decodes the image file so that neither side is much larger than maxWidth x maxHeight: the
     * sample size is the smallest power of two that brings both sides within twice the bounds,
     * then the bitmap is scaled down to fit them. Null when the file cannot be decoded.
     */
    public static Bitmap loadResizeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that cannot be read as an image leaves no positive size, so null returns before
        // any pixels are decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Example: 4000×3000 with bounds 800×600 is tested against 1600×1200; samples 1 and 2 are
        // too big, and 4 gives 1000×750.
        while (options.outWidth / sample > maxWidth * 2 || options.outHeight / sample > maxHeight * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, 1000×750 scales by min(0.8, 0.8) to 800×600; a scale of 1 or
        // more returns the decoded bitmap without enlarging it.
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // createScaledBitmap can return the same object, which is the result and so must not be
        // recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
