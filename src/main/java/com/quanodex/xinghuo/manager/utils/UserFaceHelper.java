/*
 * Turns a gallery pick or a camera capture into an in-memory JPEG stream at quality 95. The
 * gallery methods find the picked image's file path through the MediaStore DATA column. The
 * capture methods first read the EXIF rotation with getImageDegree. Each method then loads the
 * file through CommonUtil.getProperBitmap, or reuses the passed bitmap when its width or height
 * matches the request, and returns the encoded bytes as a ByteArrayInputStream. The passed bitmap
 * is handed to TaskUtils.recycle before any reload.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import calsadex.app.utils.TaskUtils;

public class UserFaceHelper {
    /**
     * Value getImageDegree returns when the EXIF data can't be opened; the capture methods compare
     * against this field, so the two must stay equal.
     */
    public static int ImageDegreeFlag = -1;//小于零表示错误

    /**
     * Edge size for handlePictureFromGallary: with 150, the file is requested at 300 by 300 and
     * then passed to zoomImage with 150.
     */
    public static int HEAD_SIZE = 150;

    /**
     * Suffix added after a random UUID when handleCapture builds a fallback capture file name.
     */
    private static final String PIC_NAME = "_capture.jpg";

    /**
     * 计算图片的角度
     */
    public static int getImageDegree(String path) {
        // Maps the EXIF orientation tag to degrees: the three ROTATE values give 90, 180 and 270,
        // while NORMAL, UNDEFINED and any flip or transpose value all give 0.
        int rotate = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file ends here with -1 rather than 0, so callers can tell a
            // failure from an unrotated photo.
            return ImageDegreeFlag;
        }
        int val = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        switch (val) {
            case ExifInterface.ORIENTATION_NORMAL:
                rotate = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
        }
        return rotate;
    }


    /**
     * Builds a head image from a gallery pick by loading at twice HEAD_SIZE, zooming to HEAD_SIZE,
     * cutting with cutBmp and encoding as JPEG 95. The finally block closes the buffer, but the
     * returned stream wraps the copy made by toByteArray, so it stays readable.
     */
    public static InputStream handlePictureFromGallary(Intent data, Context ctx, Bitmap doInBackground) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            Uri photoUri = data.getData();
            String path = null;
            // The projection asks only for the DATA column, the file path of the picked image, and
            // the path is read from the cursor's first row.
            String[] pojo = {MediaStore.Images.Media.DATA};
            Cursor cursor = ctx.getContentResolver().query(photoUri, pojo, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(pojo[0]);
            path = cursor.getString(columnIndex);
            cursor.close();
            TaskUtils.recycle(doInBackground);
            byteArrayOutputStream = new ByteArrayOutputStream();
            int headSize = HEAD_SIZE;
            CommonUtil.cutBmp(CommonUtil.zoomImage(CommonUtil.getProperBitmap(path, headSize * 2, headSize * 2), HEAD_SIZE, false))
                    .compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream);
            return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        } finally {
            byteArrayOutputStream.close();
        }
    }

    /**
     * Same lookup as handlePictureFromGallary, but the path also goes to the callback, and the
     * image is loaded at 640 by 640 and cut without zooming.
     */
    public static InputStream handlePictureFromGallaryNotityUpdate(Intent data, Context ctx, Bitmap doInBackground, INotityDataUpdate notity) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ByteArrayInputStream byteArrayInputStream;
        try {
            Uri photoUri = data.getData();
            String path = null;
            String[] pojo = {MediaStore.Images.Media.DATA};
            Cursor cursor = ctx.getContentResolver().query(photoUri, pojo, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(pojo[0]);
            path = cursor.getString(columnIndex);
            // The callback runs before decoding, so the listener gets the path even if the later
            // load or encode throws.
            notity.onUpdateGallaryPicturePath(path);
            cursor.close();
            TaskUtils.recycle(doInBackground);
            byteArrayOutputStream = new ByteArrayOutputStream();
            CommonUtil.cutBmp(CommonUtil.getProperBitmap(path, 640, 640)).compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream);
            byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        } catch (Throwable e) {
            TaskUtils.closeSafe((InputStream) null);
            TaskUtils.closeSafe(byteArrayOutputStream);
            throw e;
        }
        // Closing a ByteArrayInputStream has no effect, so the stream returned below can still be
        // read from the start.
        TaskUtils.closeSafe(byteArrayInputStream);
        TaskUtils.closeSafe(byteArrayOutputStream);
        return byteArrayInputStream;
    }

    public static InputStream handlePictureFromGallaryNotityUpdate(Intent data, Context ctx, Bitmap doInBackground, INotityDataUpdate notity, int width, int height) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ByteArrayInputStream byteArrayInputStream;
        try {
            Uri photoUri = data.getData();
            String path = null;
            String[] pojo = {MediaStore.Images.Media.DATA};
            Cursor cursor = ctx.getContentResolver().query(photoUri, pojo, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(pojo[0]);
            path = cursor.getString(columnIndex);
            notity.onUpdateGallaryPicturePath(path);
            cursor.close();
            byteArrayOutputStream = new ByteArrayOutputStream();
            // only reload from the file when both dimensions differ
            if (width == doInBackground.getWidth() || height == doInBackground.getHeight()) {
                // Example: for a 640 by 640 request, a 640 by 480 bitmap is reused because the
                // widths match, while a 320 by 240 one is recycled and reloaded.
                CommonUtil.cutBmp(doInBackground).compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream);
            } else {
                TaskUtils.recycle(doInBackground);
                CommonUtil.cutBmp(CommonUtil.getProperBitmap(path, width, height)).compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream);
            }

            byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        } catch (Throwable e) {
            TaskUtils.closeSafe((InputStream) null);
            TaskUtils.closeSafe(byteArrayOutputStream);
            throw e;
        }
        TaskUtils.closeSafe(byteArrayInputStream);
        TaskUtils.closeSafe(byteArrayOutputStream);
        return byteArrayInputStream;
    }


    /**
     * Reads the capture's EXIF angle, recycles the caller's bitmap, loads the file at 640 by 640,
     * rotates it by that angle and encodes it as JPEG 95.
     */
    public static InputStream handleCapture(File captureFile, Context ctx, Bitmap doInBackground) throws IOException, IllegalArgumentException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ByteArrayInputStream byteArrayInputStream;
        try {
            int degree = 0;
            try {
                // A null captureFile makes getAbsolutePath throw NullPointerException; the catch
                // then points captureFile at a new UUID-named file under the FileManager capture
                // location and reads the angle from that path.
                degree = UserFaceHelper.getImageDegree(captureFile.getAbsolutePath());
            } catch (NullPointerException e) {
                captureFile = new File(FileManager.get().getCaptureFile(), UUID.randomUUID() + PIC_NAME);
                degree = UserFaceHelper.getImageDegree(captureFile.getAbsolutePath());
            }
            // A -1 angle means the EXIF data could not be opened, so no image is made and an
            // IllegalArgumentException with no message goes out through the outer catch.
            if (degree == UserFaceHelper.ImageDegreeFlag) {
                throw new IllegalArgumentException();
            }
            TaskUtils.recycle(doInBackground);
            Bitmap rotateBitmap = CommonUtil.rotateBitmap(degree, CommonUtil.getProperBitmap(captureFile.getAbsolutePath(), 640, 640));
            byteArrayOutputStream = new ByteArrayOutputStream();
            rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream);
            byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        } catch (Throwable e) {
            TaskUtils.closeSafe((InputStream) null);
            TaskUtils.closeSafe(byteArrayOutputStream);
            throw e;
        }
        TaskUtils.closeSafe(byteArrayInputStream);
        TaskUtils.closeSafe(byteArrayOutputStream);
        return byteArrayInputStream;
    }

    /**
     * Same as the fixed-size capture, except that the passed bitmap is rotated as it is when its
     * width or height matches, and otherwise the file is reloaded at width by height.
     */
    public static InputStream handleCapture(File captureFile, Context ctx, Bitmap doInBackground, int width, int height) throws IOException, IllegalArgumentException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ByteArrayInputStream byteArrayInputStream;
        try {
            int degree = 0;
            try {
                degree = UserFaceHelper.getImageDegree(captureFile.getAbsolutePath());
            } catch (NullPointerException e) {
                captureFile = new File(FileManager.get().getCaptureFile(), UUID.randomUUID() + PIC_NAME);
                degree = UserFaceHelper.getImageDegree(captureFile.getAbsolutePath());
            }
            if (degree == UserFaceHelper.ImageDegreeFlag) {
                throw new IllegalArgumentException();
            }
            Bitmap rotateBitmap;
            // only reload from the file when both dimensions differ
            if (width == doInBackground.getWidth() || height == doInBackground.getHeight()) {
                rotateBitmap = CommonUtil.rotateBitmap(degree, doInBackground);
            } else {
                TaskUtils.recycle(doInBackground);
                rotateBitmap = CommonUtil.rotateBitmap(degree, CommonUtil.getProperBitmap(captureFile.getAbsolutePath(), width, height));
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            rotateBitmap.compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream);
            byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        } catch (Throwable e) {
            TaskUtils.closeSafe((InputStream) null);
            TaskUtils.closeSafe(byteArrayOutputStream);
            throw e;
        }
        TaskUtils.closeSafe(byteArrayInputStream);
        TaskUtils.closeSafe(byteArrayOutputStream);
        return byteArrayInputStream;
    }

    /**
     * Lets the NotityUpdate overloads report the resolved gallery path before the image is
     * decoded.
     */
    public interface INotityDataUpdate {
        void onUpdateGallaryPicturePath(String galleryPath);
    }

}
