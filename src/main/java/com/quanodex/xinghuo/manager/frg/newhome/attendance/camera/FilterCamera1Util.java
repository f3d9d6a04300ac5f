/*
 * Chooses one Camera1 preview size that two cameras' parameter sets both support and whose shape
 * matches the screen. The public method builds the candidate list from the intersection of both
 * supported lists, or from whichever list exists. The private getPreviewSize keeps candidates
 * whose height/width is within 0.01 of the screen's width/height, and getSize sorts by area and
 * takes the middle one. Null comes back for a null context, no candidates, or any thrown error.
 */
package com.quanodex.xinghuo.manager.frg.newhome.attendance.camera;

import android.content.Context;
import android.hardware.Camera;

import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilterCamera1Util {

    /**
     * Sorts the list passed in, in place and smallest area first, then returns index (n-1)/2, the
     * lower middle: with 4 sizes that is the second smallest, with 5 the third.
     */
    private static Camera.Size getSize(List<Camera.Size> choices) {
        if (choices == null || choices.isEmpty()) {
            return null;
        } else if (choices.size() == 1) {
            return choices.get(0);
        } else {
            Collections.sort(choices, new CompareSizesByArea2());
            return choices.get((choices.size() - 1) / 2);
        }
    }

    private static Camera.Size getPreviewSize(List<Camera.Size> choices, float screenRatio) {
        if (choices == null) {
            return null;
        }
        List<Camera.Size> list = new ArrayList<>();
        for (Camera.Size size : choices) {
            // A 1080x1920 screen gives 0.5625, and a 1280x720 size gives 720/1280 = 0.5625, so it
            // matches. Checking width first avoids dividing by zero.
            if (size.width > 0 && Math.abs(screenRatio - 1.0f * size.height / size.width) < 0.01f) {
                list.add(size);
            }
        }
        Camera.Size size = getSize(list);
        // When no size matches the screen shape, the middle of all candidates is used.
        if (size == null) {
            size = getSize(choices);
        }
        return size;
    }

    /**
     * 进行一次适合用户的预览尺寸的处理
     */
    public static Camera.Size getPreviewSize(Context context, Camera.Parameters cam1MainParameters, Camera.Parameters cam2MainParameters) {
        if (context == null) {
            return null;
        }
        try {
            List<Camera.Size> cam1MainList = null;
            List<Camera.Size> cam2MainList = null;
            if (cam1MainParameters != null) {
                cam1MainList = cam1MainParameters.getSupportedPreviewSizes();
            }
            if (cam2MainParameters != null) {
                cam2MainList = cam2MainParameters.getSupportedPreviewSizes();
            }
            List<Camera.Size> compatibleList = new ArrayList<>();
            if (cam1MainList != null && cam2MainList != null) {
                for (Camera.Size size1 : cam1MainList) {
                    //检验2个集合是否都包含属于一个尺寸
                    boolean inBoth = false;
                    for (Camera.Size size2 : cam2MainList) {
                        // Camera.Size equality compares width and height, so sizes match by their
                        // dimensions.
                        if (size1.equals(size2)) {
                            inBoth = true;
                            break;
                        }
                    }
                    if (inBoth) {
                        compatibleList.add(size1);
                    }
                }
                // When there is no common size, only the first camera's list is used.
                if (compatibleList.isEmpty()) {
                    KLog.e("AttendanceCameraActivity", "no preview size", true);
                    compatibleList.addAll(cam1MainList);
                }
            } else if (cam1MainList != null && cam2MainList == null) {
                compatibleList.addAll(cam1MainList);
            } else if (cam1MainList == null && cam2MainList != null) {
                compatibleList.addAll(cam2MainList);
            }
            Camera.Size previewSize = getPreviewSize(compatibleList, 1.0f * DisplayUtil.getDisplayWidth(context) / DisplayUtil.getDisplayHeight(context));
            // Reached when both parameter sets are null, because the candidate list then stays
            // empty.
            if (previewSize == null) {
                KLog.i("AttendanceCameraActivity", "getPreviewSize null");
            }
            return previewSize;
        } catch (Throwable e) {
            KLog.throwable("AttendanceCameraActivity", "getPreviewSize", e, false);
        }
        return null;
    }

    /**
     * 预览尺寸比较器
     */
    private static class CompareSizesByArea2 implements Comparator<Camera.Size> {

        /**
         * Long products keep large sizes from overflowing int, and signum turns the difference
         * into -1, 0 or 1.
         */
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.width * lhs.height - (long) rhs.width * rhs.height);
        }
    }
}
