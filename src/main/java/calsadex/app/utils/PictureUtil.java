/*
 * Reads a picture file at reduced size, turns it upright from its EXIF orientation and writes it
 * out as JPEG. compressImage chains getSampleBitmap, getBitmapRotateAngle and rotateBitmap in that
 * order. Each step hands its input back on failure, so the caller still gets a usable path or
 * bitmap.
 */
package calsadex.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, rotating and compressing the pictures that the user picks or takes.
 */
public class PictureUtil {

    private PictureUtil() {
    }

    /**
     * Decodes the file scaled down by a power of two until it fits in reqWidth x reqHeight;
     * null when the file is not a picture.
     */
    public static Bitmap getSampleBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight and allocates no pixels;
        // a file that can't be decoded leaves them at zero or below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        // The second pass decodes the pixels, shrunk by inSampleSize.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Doubles the factor until both sides fit, so the result is a power of two: 4000 x 3000 into
     * 1080 x 1080 goes 1, then 2 (2000 is still too wide), then 4 (1000 x 750), and returns 4.
     */
    static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (width / inSampleSize > reqWidth || height / inSampleSize > reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** The rotation that the picture's EXIF orientation asks for, in degrees. */
    public static int getBitmapRotateAngle(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flips, transposes and unknown values fall back to 0, so such pictures are not
                // turned.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Returns the same object when there is nothing to turn; otherwise a new, filtered bitmap,
        // with width and height swapped for 90 and 270.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the picture, turned upright and no larger than 1080 pixels a side, as a JPEG of the
     * given quality to targetPath; returns targetPath, or the source path when it can't be read.
     */
    public static String compressImage(String srcPath, String targetPath, int quality) {
        Bitmap bitmap = getSampleBitmap(srcPath, 1080, 1080);
        if (bitmap == null) {
            return srcPath;
        }
        // Rotation comes after sampling, so it works on the small bitmap; the 1080 bound is
        // square, so swapping the sides still keeps it.
        bitmap = rotateBitmap(bitmap, getBitmapRotateAngle(srcPath));
        File target = new File(targetPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return targetPath;
        } catch (IOException e) {
            return srcPath;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
