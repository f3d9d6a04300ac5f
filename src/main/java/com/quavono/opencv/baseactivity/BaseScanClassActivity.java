/*
 * Camera preview frames from the GL surface view are turned into scan results, in one of two modes
 * chosen by subclasses. Each frame is placed in a one-slot queue, so only the newest waits. A
 * background worker takes a frame at most about every 80 ms and runs ZXing on the crop rectangle
 * the subclass supplies. In class mode, a decoded text accepted by isClassQRCode leads to a native
 * OpenCV check of the RGBA frame, and a hit stops the preview and reports back on the UI thread.
 * In QR mode, any decoded text is reported. The native library, queue and worker exist only after
 * onResume has initialised OpenCV.
 */
package com.quavono.opencv.baseactivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quavono.opencv.NativeOpenCv;
import com.quavono.opencv.camera.CameraInterface;
import com.quavono.opencv.camera.preview.CameraGLSurfaceView;

import java.util.NoSuchElementException;
import java.util.concurrent.ArrayBlockingQueue;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * 1、获取预览的每一帧图片的接口，并进行缓存
 * 2、开一个线程遍历这个图片得出结果，进行合适操作
 * 3、能够扫描二维码识别班级
 * 4、能够扫描二维码
 */
public abstract class BaseScanClassActivity extends Activity implements CameraGLSurfaceView.onFramePreviewCallBack {
    public static final int MODE_CLASS = 1;
    public static final int MODE_QR = 2;
    /**
     * Called directly from onResume once OpenCVLoader.initDebug succeeds. The queue and worker
     * thread are created only if the native-opencv library loads, so a failed load leaves no
     * worker running.
     */
    private BaseLoaderCallback baseLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS:
                    canCheck = true;
                    boolean isSuccess = true;
                    try {
                        System.loadLibrary("native-opencv");
                    } catch (Throwable e) {
                        isSuccess = false;
                        e.printStackTrace();
                    }
                    if (isSuccess) {
                        // A capacity of one means only the newest preview frame waits for the
                        // worker; OnFrameArived drops the older one.
                        mCachedFrames = new ArrayBlockingQueue<byte[]>(1);
                        mThread = new Thread(new CheckScheduWorker());
                        mThread.start();
                        mStopThread = false;
                        canCheck = true;
                    } else {
                        Log.e(TAG, "LoaderCallbackInterface failed");
                    }
                    break;
                default:
                    super.onManagerConnected(status);
                    break;
            }
        }
    };
    /**
     * In class mode, the no-class dialog is shown only when more than 1500 ms have passed since
     * this timestamp.
     */
    public long lastShowNoClassTime;
    /**
     * Time the worker finished its last frame; frames are taken only more than 80 ms later.
     */
    long checkTime;
    long time;
    ArrayBlockingQueue<byte[]> mCachedFrames;
    Thread mThread;
    /**
     * One reader is reused for every decode and reset after each attempt.
     */
    private MultiFormatReader multiFormatReader = new MultiFormatReader();
    private boolean mStopThread;
    /**
     * While true, dealFrame ignores frames. It is set on timeout or on a non-class code, and
     * cleared by setSanMode or setCheckPause.
     */
    private boolean checkPause = false;

    public boolean isCheckPause() {
        return checkPause;
    }

    public void setCheckPause(boolean checkPause) {
        this.checkPause = checkPause;
    }

    boolean canCheck = false;
    NativeOpenCv opencv;
    //是否命中目标
    Boolean isHit = false;
    //是否初始化native
    Boolean isInitNative = false;
    Boolean firstCheck = true;
    //扫描帧数，测试用
    int count = 0;
    //连续遮住的次数
    private int contiuneTime = 0;
    //上次遮住的位置
    private int lastResult = 100;
    private static boolean isCamerDebug;
    /**
     * Milliseconds measured from checkStartTime, the first processed frame in the current mode.
     */
    public static final int CLASS_TIME_OUT = 15000;
    public static final int QR_TIME_OUT = 15000;
    //检结果连续遮住的最大次数
    private static final int MAX_CONTINUE = 2;
    private static final String TAG = "quavono";
    private long checkStartTime;
    String qrResult = null;

    //当前检测的模式，默认检测班级模式
    protected int sanMode = MODE_CLASS;
    public int getSanMode() {
        return sanMode;
    }

    /**
     * Resets the per-scan state so that the next frame restarts the timeout clock, calls
     * onTransMask again and forgets the previous code.
     */
    public void setSanMode(int sanMode) {
        firstCheck = true;
        qrResult = null;
        lastResult = 100;
        checkPause = false;
        this.sanMode = sanMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On devices the native side does not support, the activity finishes before any OpenCV
        // object is created.
        if (!NativeOpenCv.isOpencvSuportDevice) {
            Toast toast = Toast.makeText(this, "不支持的机型", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
            finish();
            return;
        }
        opencv = new NativeOpenCv();
        // In debug mode the class timeout is skipped, and a hit only shows a toast, then resumes
        // scanning.
        isCamerDebug = opencv.isDebugMode();
    }

    /**
     * Runs for each preview frame once registered in onResume. If the slot is full, the old frame
     * is removed before the new one is offered; remove can throw if the worker took that frame in
     * between.
     */
    @Override
    public void OnFrameArived(final byte[] data, Camera camera) {
        //将得到的帧缓存在数组中
        if (canCheck && !isHit) {
            if (!mCachedFrames.offer(data)) {
                try {
                    mCachedFrames.remove();
                    mCachedFrames.offer(data);
                } catch (NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        canCheck = true;
        // The isInitNative guard keeps later resumes from loading the library again or starting a
        // second worker thread.
        if (!isInitNative && OpenCVLoader.initDebug()) {
            baseLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
            isInitNative = true;
            // The frame callback is registered only after initialisation, so mCachedFrames already
            // exists when the first frame arrives.
            getGlSurfaceView().setFrameCallback(this);
        }
        getGlSurfaceView().bringToFront();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing canCheck stops both queueing and processing, but the worker loop keeps running
        // until onDestroy.
        canCheck = false;
    }

    public long getLastShowNoClassTime() {
        return lastShowNoClassTime;
    }

    public void setLastShowNoClassTime(long lastShowNoClassTime) {
        this.lastShowNoClassTime = lastShowNoClassTime;
    }

    /**
     * Runs on the worker thread. It decodes a QR code and, for a valid class code, asks the native
     * checker for a fill result and a name result.
     */
    private void dealFramewithClass(byte[] data) {
        long startTime = System.currentTimeMillis();
        try {
            // A YUV 4:2:0 frame holds height × 1.5 rows of width bytes: the full-size luma plane
            // plus half-height chroma. A 640×480 preview gives a 720×640 Mat of 460800 bytes.
            Mat mat = new Mat(CameraInterface.getInstance().getPreViewSize().height
                    + (CameraInterface.getInstance().getPreViewSize().height / 2),
                    CameraInterface.getInstance().getPreViewSize().width, CvType.CV_8UC1);
            CameraBridgeViewBase.CvCameraViewFrame cameraFrame = new JavaCameraView.JavaCameraFrame(mat,
                    CameraInterface.getInstance().getPreViewSize().width, CameraInterface.getInstance().getPreViewSize().height,
                    CameraInterface.getInstance().getFormat());
            //在这个矩阵中填入yuv图像的数据
            mat.put(0, 0, data);
            final Mat rgb = cameraFrame.rgba();
            mat.release();
            // ZXing reads the luma plane of the raw bytes directly. rgb.width() and rgb.height()
            // equal the preview size, and the crop runs from (getX, getY) over getCropWith ×
            // getCropHeight.
            Result rawResult = decodeQrCodeByZxing(data, getX(), getY(), getX() + getCropWith(), getY() + getCropHeight(), rgb.width(), rgb.height());
            if (rawResult != null) {
                qrResult = rawResult.getText();
            } else {
                qrResult = null;
                // The RGBA Mat is released only when no code was found. Otherwise it is still
                // needed by checkGoal and may be handed to onHitFrame.
                rgb.release();
            }
            if (isCamerDebug) {
                Log.d(TAG, "Zxing二维码结果：" + qrResult);
                Log.d(TAG, "Zxing二维码扫描花费：" + (System.currentTimeMillis() - startTime) / 1000D);
            }
            if (qrResult != null) {
                //检测二维码是否合理
                if (isClassQRCode(qrResult)) {
                    //二维码正确，进行扫描命中获取结果
                    float topRightX = -1;
                    float topRightY = -1;
                    float topLeftX = -1;
                    float topLeftY = -1;
                    float bottomLeftX = -1;
                    float bottomLeftY = -1;
                    // Corner points are taken only when ZXing returns more than three. Otherwise
                    // -1 is passed for every corner. ZXing gives the points relative to the
                    // cropped source, which is why the crop origin is passed alongside them.
                    if (rawResult != null && rawResult.getResultPoints().length > 3) {
                        topRightX = rawResult.getResultPoints()[1].getX();
                        topRightY = rawResult.getResultPoints()[1].getY();
                        topLeftX = rawResult.getResultPoints()[0].getX();
                        topLeftY = rawResult.getResultPoints()[0].getY();
                        bottomLeftX = rawResult.getResultPoints()[2].getX();
                        bottomLeftY = rawResult.getResultPoints()[2].getY();
                    }
                    //获取填涂和姓名的检测结果
                    int[] checkResults = opencv.checkGoal(
                            rgb.getNativeObjAddr(),
                            getX(),
                            getY(),
                            getCropWith(),
                            getCropHeight(),
                            (int) topRightX,
                            (int) topRightY,
                            (int) bottomLeftX,
                            (int) bottomLeftY,
                            (int) topLeftX,
                            (int) topLeftY
                            , 0
                    );
                    // Index 0 holds the fill result and index 1 the name result. A fill result of
                    // 100 means nothing is covered.
                    int result = checkResults[0];
                    int textResult = checkResults[1];
                    if (isCamerDebug) {
                        Log.d(TAG, "扫描填涂结果为：" + result);
                        Log.d(TAG, "扫描姓名结果为：" + textResult);
                        if (getScanDebugView() != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = Bitmap.createBitmap(rgb.cols(), rgb.rows(), Bitmap.Config.ARGB_8888);
                                    Utils.matToBitmap(rgb, bitmap);
                                    getScanDebugView().setImageBitmap(bitmap);
                                }
                            });
                        }
                    }
                    //这里对结果进行分析
                    if (100 != result) {   //100表示当前填涂框没遮住，各项都正常
                        time = System.currentTimeMillis();
                        if (result != 100) {
                            count++;
                            // Counts how many times in a row the same fill result has been seen;
                            // any different value restarts the count at zero.
                            if (lastResult == result) {
                                contiuneTime++;
                            } else {
                                contiuneTime = 0;
                            }
                            lastResult = result;
                            Log.d(TAG, "有结果的次数：" + count + "填涂结果为：" + result);
                            Log.d(TAG, "有结果的次数：" + count + "文字结果为：" + textResult);
                            // Setting isHit stops OnFrameArived from queueing and the worker from
                            // taking frames, so qrResult stays unchanged until the UI thread reads
                            // it.
                            isHit = true;
                            Log.d(TAG, "检测到结果：" + result + "第" + count);
                            final int finalResult = result;
                            final int finalTextResult = textResult;
                            if (isCamerDebug) {
                                contiuneTime = 0;
                                qrResult = null;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // In debug mode, scanning resumes as soon as the toast is
                                        // queued on the UI thread.
                                        isHit = false;
                                        Toast toast = Toast.makeText(BaseScanClassActivity.this, "检测成功结果填涂结果为：" + finalResult + ";文字结果为：" + finalTextResult, Toast.LENGTH_SHORT);
                                        toast.show();
                                        VdsAgent.showToast(toast);
                                    }
                                });
                            } else {
                                CameraInterface.getInstance().stopPreview();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The receiver gets the unreleased RGBA Mat and a string
                                        // of fill;code;name, for example "3;ABC;1".
                                        onHitFrame(rgb, finalResult + ";" + qrResult + ";" + finalTextResult, sanMode);
                                    }
                                });
                            }
                        }
                    } else {
                        contiuneTime = 0;
                        qrResult = null;
                    }
                } else {
                    // Showing the dialog sets checkPause, so frames stop until the subclass clears
                    // it. It runs on the worker thread.
                    if (System.currentTimeMillis() - lastShowNoClassTime > 1500) {
                        checkPause = true;
                        showNoClassQrCodeDialog();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.d(TAG, "扫描花费时间：" + ((System.currentTimeMillis() - startTime) / (1000D)));
        }
    }

    /**
     * Sends a frame to the handler for the current mode, unless scanning is paused.
     */
    private void dealFrame(final byte[] data) {
        if (!checkPause) {
            // onTransMask runs once per mode start, on the UI thread, and the timeout clock starts
            // with the first frame processed.
            if (firstCheck) {
                firstCheck = false;
                checkStartTime = System.currentTimeMillis();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onTransMask();
                    }
                });
            }
            if (sanMode == MODE_CLASS) {
                if (isCamerDebug) {
                    dealFramewithClass(data);
                } else {
                    // For example, with checkStartTime at t, the first frame after t + 15000 ms
                    // pauses scanning. onScanTimeOut is then called once from the worker thread.
                    if (System.currentTimeMillis() - checkStartTime > CLASS_TIME_OUT) {
                        checkPause = true;
                        onScanTimeOut(sanMode);
                    } else {
                        dealFramewithClass(data);
                    }
                }
            } else if (sanMode == MODE_QR) {
                // QR mode has no timeout here and never sets isHit, so frames keep being decoded
                // after a result.
                dealFramewithQr(data);
            }
        }
    }

    /**
     * Decodes the crop with ZXing and passes any text to onHitFrame on the UI thread, together
     * with the RGBA frame.
     */
    private void dealFramewithQr(byte[] data) {
        try {
            Mat mat = new Mat(CameraInterface.getInstance().getPreViewSize().height
                    + (CameraInterface.getInstance().getPreViewSize().height / 2),
                    CameraInterface.getInstance().getPreViewSize().width, CvType.CV_8UC1);
            CameraBridgeViewBase.CvCameraViewFrame cameraFrame = new JavaCameraView.JavaCameraFrame(mat,
                    CameraInterface.getInstance().getPreViewSize().width, CameraInterface.getInstance().getPreViewSize().height,
                    CameraInterface.getInstance().getFormat());
            //在这个矩阵中填入yuv图像的数据
            mat.put(0, 0, data);
            final Mat rgb = cameraFrame.rgba();
            mat.release();
            // Cleared first so that a frame without a code never reports the previous frame's
            // text.
            qrResult = null;
            Result rawResult = decodeQrCodeByZxing(data, getX(), getY(), getX() + getCropWith(), getY() + getCropHeight(), rgb.width(), rgb.height());
            if (rawResult != null) {
                qrResult = rawResult.getText();
                if (qrResult != null) {
                    //这里进行调用一个回调在界面上显示二维码在界面上显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onHitFrame(rgb, qrResult, sanMode);
                        }
                    });

                }
            } else {
                rgb.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the worker: the flag ends its loop, and the interrupt wakes it if it is blocked in
     * take().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mStopThread = true;
            Log.d(TAG, "Notify thread");
            // notify must be called while holding the activity's monitor; it wakes any thread
            // waiting on that monitor.
            synchronized (BaseScanClassActivity.this) {
                BaseScanClassActivity.this.notify();
            }
            Log.d(TAG, "Waiting for thread");

            if (mThread != null && mThread.isAlive()) {
                mThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mThread = null;
        }
        CameraInterface.getInstance().onDestory();
    }

    /**
     * Loops until mStopThread is set, taking at most one frame per 80 ms while checking is enabled
     * and no hit is pending.
     */
    private class CheckScheduWorker implements Runnable {
        @Override
        public void run() {
            do {
                // With the 80 ms gap, at most about twelve frames per second are processed,
                // whatever the camera's frame rate.
                if (canCheck && !isHit && System.currentTimeMillis() - checkTime > 80) {
                    try {
                        // Blocks until OnFrameArived supplies a frame. An interrupt from onDestroy
                        // lands in the catch below, and the loop then sees mStopThread.
                        final byte[] data = mCachedFrames.take();
                        //这里开始进行填涂检测
                        dealFrame(data);
                        checkTime = System.currentTimeMillis();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } while (!mStopThread);
            Log.d(TAG, "Finish check thread");
        }
    }

    /**
     * Returns null when no code is found in the crop. The reader is reset in every case, so state
     * from one frame does not carry into the next.
     */
    public Result decodeQrCodeByZxing(byte[] data, int x, int y, int right, int bottom, int width, int height) {
        long zxingStartTime = System.currentTimeMillis();
        Result rawResult = null;
        PlanarYUVLuminanceSource source = buildLuminanceSource(data, x, y, right, bottom, width, height);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // continue
            } finally {
                multiFormatReader.reset();
            }
        }
        return rawResult;
    }

    /**
     * Builds a PlanarYUVLuminanceSource for the given crop rectangle of a preview frame.
     *
     * @param data   A preview frame.
     * @param width  The width of the image.
     * @param height The height of the image.
     * @return A PlanarYUVLuminanceSource instance.
     */
    private PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int x, int y, int right, int bottom, int width, int height) {
        // Rect takes left, top, right and bottom, so x=100, y=200, right=500, bottom=600 gives a
        // 400×400 crop. A crop that reaches past the image makes the constructor throw, and the
        // caller catches it; false means the image is not mirrored.
        Rect rect = new Rect(x, y, right, bottom);
        // Go ahead and assume it's YUV rather than die.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    public abstract ImageView getScanDebugView();

    public abstract ImageView getScanbar();

    public abstract CameraGLSurfaceView getGlSurfaceView();

    /**
     * Decides whether decoded text is a class code; a false result leads to
     * showNoClassQrCodeDialog.
     */
    protected abstract boolean isClassQRCode(String text);

    /**
     * Together with getY, getCropWith and getCropHeight, sets the scan rectangle in preview pixel
     * coordinates, used both by ZXing and by the native check.
     */
    public abstract int getX();

    public abstract int getY();

    public abstract int getCropWith();

    public abstract int getCropHeight();

    protected abstract void showNoClassQrCodeDialog();

    /**
     * Called on the UI thread when the first frame of a scan is processed.
     */
    protected abstract void onTransMask();

    /**
     * Runs on the UI thread with the RGBA Mat, which this class does not release after a hit.
     */
    public abstract void onHitFrame(Mat mat, String result, int sanMode);

    //扫描超时的回调，sanMode 表示检测二维码还是班鉴卡
    public abstract void onScanTimeOut(int sanMode);
}
