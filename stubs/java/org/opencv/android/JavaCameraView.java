// Stand-in for OpenCV's org.opencv.android.JavaCameraView in the customised form the app was
// written for: its frame class is public and static, so the app can wrap a YUV preview buffer that
// its own camera code captured (JavaCameraFrame(mat, width, height, format)). The served OpenCV
// 4.5.3 has only a private, view-bound frame, so this class replaces the served JavaCameraView.
// The app shows no JavaCameraView; as a view it opens no camera (connectCamera reports failure).
package org.opencv.android;

import android.content.Context;
import android.graphics.ImageFormat;
import android.util.AttributeSet;

import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class JavaCameraView extends CameraBridgeViewBase {

    public JavaCameraView(Context context, int cameraId) {
        super(context, cameraId);
    }

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean connectCamera(int width, int height) {
        return false;
    }

    /**
     * Empty here; the real JavaCameraView stops its preview thread and releases the camera it
     * opened.
     */
    @Override
    protected void disconnectCamera() {
    }

    /** A preview frame: a YUV buffer of height * 1.5 rows of width bytes (NV21 or YV12). */
    public static class JavaCameraFrame implements CvCameraViewFrame {
        private final Mat mYuvFrameData;
        private final Mat mRgba = new Mat();
        private final int mWidth;
        private final int mHeight;
        private final int mPreviewFormat;

        public JavaCameraFrame(Mat yuv, int width, int height, int previewFormat) {
            mYuvFrameData = yuv;
            mWidth = width;
            mHeight = height;
            mPreviewFormat = previewFormat;
        }

        @Override
        public Mat gray() {
            return mYuvFrameData.submat(0, mHeight, 0, mWidth);
        }

        @Override
        public Mat rgba() {
            if (mPreviewFormat == ImageFormat.YV12) {
                Imgproc.cvtColor(mYuvFrameData, mRgba, Imgproc.COLOR_YUV2RGBA_YV12, 4);
            } else {
                Imgproc.cvtColor(mYuvFrameData, mRgba, Imgproc.COLOR_YUV2RGBA_NV21, 4);
            }
            return mRgba;
        }

        public void release() {
            mRgba.release();
        }
    }
}
