/*
 * Chooses a Camera2 preview size that both the front and the back camera offer for YUV_420_888 and
 * that is shaped like the screen. The public method asks CameraManager for each facing's output
 * sizes and intersects them. It then applies the same ratio filter and middle-by-area choice that
 * the private helpers implement. For a non-null context it always returns a size: if nothing is
 * found or an error is thrown, it falls back to the display size with width and height swapped.
 */
package com.quanodex.xinghuo.manager.frg.newhome.attendance.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 筛选适合的尺寸
 */
public class FilterCamera2Util {


    private static Size getSize(List<Size> choices) {
        if (choices == null || choices.isEmpty()) {
            return null;
        } else if (choices.size() == 1) {
            return choices.get(0);
        } else {
            // Sorts the list in place by area, ascending, and returns index (n-1)/2; with 6 sizes
            // that is index 2, the third smallest.
            Collections.sort(choices, new CompareSizesByArea2());
            return choices.get((choices.size() - 1) / 2);
        }
    }

    private static Size getPreviewSize(List<Size> choices, float screenRatio) {
        if (choices == null) {
            return null;
        }
        List<Size> list = new ArrayList<>();
        for (Size size : choices) {
            // The screen ratio is width/height, so it is compared with height/width of camera
            // sizes. For example, 720/1280 matches a 1080x1920 screen.
            if (size.getWidth() > 0 && Math.abs(screenRatio - 1.0f * size.getHeight() / size.getWidth()) < 0.01f) {
                list.add(size);
            }
        }
        Size size = getSize(list);
        if (size == null) {
            size = getSize(choices);
        }
        return size;
    }

    /**
     * 进行一次适合用户的预览尺寸的处理
     */
    public static Size getPreviewSize(Context context) {
        if (context == null) {
            return null;
        }
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            //前后一摄像头
            Size[] cam1;
            Size[] cam2;
            cam1 = null;
            cam2 = null;
            // If several cameras share a facing, the last one listed supplies that facing's sizes.
            // Cameras facing neither front nor back are skipped.
            for (String cameraId : manager.getCameraIdList()) {
                CameraCharacteristics characteristics
                        = manager.getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (facing != null && map != null) {
                    if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                        cam1 = map.getOutputSizes(ImageFormat.YUV_420_888);
                    } else if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                        cam2 = map.getOutputSizes(ImageFormat.YUV_420_888);
                    }
                }
            }
            List<Size> compatibleList = new ArrayList<>();
            // If either facing is missing, the candidate list stays empty, which leads to the
            // display-size fallback below.
            if (cam1 != null && cam2 != null) {
                for (Size size1 : cam1) {
                    //检验2个集合是否都包含属于一个尺寸
                    boolean inBoth = false;
                    for (Size size2 : cam2) {
                        if (size1.equals(size2)) {
                            inBoth = true;
                            break;
                        }
                    }
                    if (inBoth) {
                        compatibleList.add(size1);
                    }
                }
            }
            Size previewSize = getPreviewSize(compatibleList, 1.0f * DisplayUtil.getDisplayWidth(context) / DisplayUtil.getDisplayHeight(context));
            if (previewSize == null) {
                KLog.i("AttendanceCameraActivity", "getPreviewSize null");
                // The display height goes first so the size is landscape like camera output sizes;
                // a 1080x1920 display gives 1920x1080.
                return new Size(DisplayUtil.getDisplayHeight(context), DisplayUtil.getDisplayWidth(context));
            }
            return previewSize;
        } catch (Throwable e) {
            KLog.throwable("AttendanceCameraActivity", "getPreviewSize", e, false);
        }
        // The same fallback applies after any exception, such as a failure while querying the
        // camera service.
        return new Size(DisplayUtil.getDisplayHeight(context), DisplayUtil.getDisplayWidth(context));
    }

    /**
     * 预览尺寸比较器
     */
    private static class CompareSizesByArea2 implements Comparator<Size> {

        /**
         * Long products avoid int overflow, and signum reduces the difference to -1, 0 or 1.
         */
        @Override
        public int compare(Size lhs, Size rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
