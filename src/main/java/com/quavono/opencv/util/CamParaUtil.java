/*
 * Chooses camera preview and picture sizes from the lists a Camera.Parameters object reports, and
 * logs the supported preview sizes, picture sizes and focus modes. All callers share the one
 * instance returned by getInstance. getPropPreviewSize keeps the largest size that fits within the
 * x and y of CameraGLSurfaceView.ScreenP. getPropPictureSize sorts its list by width with the
 * inner comparator and returns the first size that is wide enough and whose ratio passes
 * equalRate.
 */
package com.quavono.opencv.util;

import android.hardware.Camera;
import android.util.Log;

import com.quavono.opencv.camera.preview.CameraGLSurfaceView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用于获取相机参数
 *
 */
public class CamParaUtil {

    private static final String TAG = "CamPara";
    /**
     * Created once per instance and reused by every getPropPictureSize call to sort by width.
     */
    private CameraSizeComparator sizeComparator = new CameraSizeComparator();
    private static CamParaUtil myCamPara = null;

    private CamParaUtil() {
    }

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static CamParaUtil getInstance() {
        if (myCamPara == null) {
            myCamPara = new CamParaUtil();
            return myCamPara;
        } else {
            return myCamPara;
        }
    }

    public Camera.Size getPropPreviewSize(List<Camera.Size> list,
                                          List<Camera.Size> picsize, float th, int minWidth) {
        int max_w = 0;
        int max_h = 0;
        int k = 0;

        // A size replaces the current best only if it is at least as large in both width and
        // height, so list order matters: with ScreenP.y = 1280 and ScreenP.x = 720, the list
        // 640x480, 1280x720, 1920x1080 keeps 640x480, then 1280x720, and rejects 1920x1080 for
        // being too wide.
        for (int i = 0; i < list.size(); i++) {
            int w = list.get(i).width;
            int h = list.get(i).height;

            if (w <= CameraGLSurfaceView.ScreenP.y && h <= CameraGLSurfaceView.ScreenP.x && w >= max_w && h >= max_h) {
                max_w = w;
                max_h = h;
                k = i;
            }
        }

        // If no size fits, k stays 0 and the first entry is returned; an empty list makes get(0)
        // throw IndexOutOfBoundsException.
        return list.get(k);
    }

    /**
     * 判断该尺寸是否在PictureSize支持的范围内
     *
     * @param w       要验证的宽
     * @param h       要验证的高
     * @param picsize 图片支持的尺寸
     */
    private boolean isInPicSize(int w, int h, List<Camera.Size> picsize) {
        for (Camera.Size size : picsize) {
            if (size.width == w && size.height == h)
                return true;
        }
        return false;
    }

    public Camera.Size getPropPictureSize(List<Camera.Size> list, float th, int minWidth) {
        // Sorts the caller's list in place, so the caller sees it reordered by ascending width
        // afterwards.
        Collections.sort(list, sizeComparator);

        int i = 0;
        for (Camera.Size s : list) {
            if ((s.width >= minWidth) && equalRate(s, th)) {
                Log.i(TAG, "PictureSize : w = " + s.width + "h = " + s.height);
                break;
            }
            i++;
        }
        // i reaches list.size() only when the loop ran to the end without a break, that is, when
        // no size matched.
        if (i == list.size()) {
            i = 0;//如果没找到，就选最小的size
        }
        return list.get(i);
    }

    /**
     * 判断该大小的图像是否符合我们想要的比例
     */
    public boolean equalRate(Camera.Size s, float rate) {
        float r = (float) (s.width) / (float) (s.height);
        // The tolerance is inclusive, so 1280x720 (ratio 1.7778) matches a target of 1.75 because
        // the difference of 0.0278 is within 0.03. A zero height gives an infinite or NaN ratio,
        // which never passes.
        if (Math.abs(r - rate) <= 0.03) {
            return true;
        } else {
            return false;
        }
    }

    public class CameraSizeComparator implements Comparator<Camera.Size> {
        //按升序排列
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // Only widths are compared, so 1280x720 and 1280x960 count as equal; because
            // Collections.sort is stable, such ties keep their original order.
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }

    }

    /**
     * 打印所有支持的预览大小
     */
    public void printSupportPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        for (int i = 0; i < previewSizes.size(); i++) {
            Camera.Size size = previewSizes.get(i);
            Log.i(TAG, "previewSizes:width = " + size.width + " height = " + size.height);
        }

    }

    /**
     * 打印所有支持的PictureSize
     */
    public List<Camera.Size> printSupportPictureSize(Camera.Parameters parameters) {
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        for (int i = 0; i < pictureSizes.size(); i++) {
            Camera.Size size = pictureSizes.get(i);
            Log.i(TAG, "pictureSizes:width = " + size.width + " height = " + size.height);
        }

        // Returns the same list it logged, so the caller can pass it straight to
        // getPropPictureSize.
        return pictureSizes;

    }

    /**
     * 打印支持的对焦模式
     */
    public void printSupportFocusMode(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();
        for (String mode : focusModes) {
            Log.i(TAG, "focusModes--" + mode);
        }
    }
}
