/*
 * Loads two native libraries when the class is first used, records in a static flag whether both
 * loaded, and declares two methods whose code lives in that native library.
 */
package com.quavono.opencv;

public class NativeOpenCv {

    public static boolean isOpencvSuportDevice = true;

    static {
        try {
            System.loadLibrary("opencv_java3");
            System.loadLibrary("native-opencv");
            isOpencvSuportDevice = true;
        } catch (UnsatisfiedLinkError error) {
            isOpencvSuportDevice = false;
            error.printStackTrace();
        }
    }

    /**
     * Calls into native code, so it can only work when the static flag ended up true.
     */
    public native int[] checkGoal(long src, int cols, int rows, int inputChannel,
                                  int minH, int maxH, int minS, int maxS, int minV, int maxV, int erode, int dilate);

    public native boolean isDebugMode();

}
