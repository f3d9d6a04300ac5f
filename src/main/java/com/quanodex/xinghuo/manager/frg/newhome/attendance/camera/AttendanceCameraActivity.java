/*
 * The camera lives and dies with the preview surface: surfaceCreated opens the chosen camera and
 * starts its preview, and surfaceDestroyed releases it. The shutter writes the JPEG to a file,
 * then starts the preview screen with the current street address. That screen's answer either ends
 * this activity with RESULT_OK or restarts the preview for another shot. mCamera is null whenever
 * no camera is held, and only releaseCamera clears it.
 */
package com.quanodex.xinghuo.manager.frg.newhome.attendance.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.xiao.framework.view.activity.BaseActivity;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.BaiduLocationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import calsadex.app.utils.AppPathUtil;

/**
 * The clock-in camera of the attendance card: a live preview (front camera first, switchable)
 * and a shutter. The photo is written to attendance/attendance_pic.jpg, where
 * HomeAttendanceTakePhotoHelper reads it, and shown in AttendancePreviewActivity; its confirm ends
 * this screen with RESULT_OK, its back returns to the preview here.
 */
public class AttendanceCameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    private static final String TAG = "AttendanceCameraActivity";
    /**
     * Request code of the preview screen; results under any other code are ignored here.
     */
    private static final int REQUEST_PREVIEW = 1201;

    private SurfaceView mSurfaceView;
    private ImageView mBackIv;
    private ImageView mSwitchIv;
    private ImageView mTakeIv;

    private Camera mCamera;
    /**
     * Index of the camera in use, or -1 when the device has no front or back camera; in that case
     * openCamera only shows a toast.
     */
    private int mCameraId = -1;
    /**
     * Set while a capture is under way, so a second shutter press cannot start another capture
     * before the callback runs.
     */
    private boolean mTaking;

    /**
     * The result reaches the fragment's onActivityResult with the given request code.
     */
    public static void startForResult(BaseFragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), AttendanceCameraActivity.class), requestCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The front camera is preferred and the back one is the fallback; with neither, mCameraId
        // stays -1.
        mCameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (mCameraId < 0) {
            mCameraId = findCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
    }

    @Override
    protected void initializeViews() {
        mSurfaceView = findViewById(R.id.mSurfaceView);
        mBackIv = findViewById(R.id.mBackIv);
        mSwitchIv = findViewById(R.id.mSwitchIv);
        mTakeIv = findViewById(R.id.mTakeIv);
        // The camera is opened in surfaceCreated, not here, because the preview needs a ready
        // surface.
        mSurfaceView.getHolder().addCallback(this);
        // Switching needs a second camera.
        mSwitchIv.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setViewListeners() {
        mBackIv.setOnClickListener(mOnSingleClickListener);
        mSwitchIv.setOnClickListener(mOnSingleClickListener);
        mTakeIv.setOnClickListener(mOnSingleClickListener);
    }

    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mBackIv) {
                finish();
            } else if (v == mSwitchIv) {
                switchCamera();
            } else if (v == mTakeIv) {
                takePicture();
            }
        }
    };

    /**
     * Returns the index of the first camera with the given facing, or -1 when none has it.
     */
    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        if (mCameraId < 0) {
            XToast.show(this, "没有可用的相机");
            return;
        }
        try {
            mCamera = Camera.open(mCameraId);
            Camera.Parameters parameters = mCamera.getParameters();
            // The size must suit both cameras, so that switching keeps the same preview.
            Camera.Size size = FilterCamera1Util.getPreviewSize(this, parameters, parameters);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                mCamera.setParameters(parameters);
            }
            // A fixed 90-degree turn, not derived from the device's or the camera's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            KLog.throwable(TAG, "openCamera", e, false);
            XToast.show(this, "相机打开失败");
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Nulling the field makes a second call do nothing, which matters because both
            // surfaceDestroyed and onDestroy call this.
            mCamera = null;
        }
    }

    private void switchCamera() {
        // Looks for a camera facing the other way; if there is none, the current camera stays
        // open.
        int other = findCamera(isFront() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (other < 0) {
            return;
        }
        // The held camera is released before another one is opened.
        releaseCamera();
        mCameraId = other;
        // Reuses the live surface, so switching does not wait for a new surfaceCreated.
        openCamera(mSurfaceView.getHolder());
    }

    private boolean isFront() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    private void takePicture() {
        if (mCamera == null || mTaking) {
            return;
        }
        mTaking = true;
        // Only the JPEG callback is given. The camera stops its preview when it captures, so each
        // path below decides whether to start it again.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Cleared first, so a failed shot can be retried at once.
                mTaking = false;
                if (data == null || !savePicture(data)) {
                    XToast.show(AttendanceCameraActivity.this, "拍照失败，请重试");
                    // On failure the preview is restarted here, so the user can shoot again
                    // without leaving the screen.
                    camera.startPreview();
                    return;
                }
                BDLocation location = BaiduLocationHelper.getInstance().getBDLocation();
                // City, district and street are joined with nothing between them; without a
                // location fix the preview gets an empty string.
                String address = location != null ? location.getCity() + location.getDistrict() + location.getStreet() : "";
                AttendancePreviewActivity.startActivityForResult(AttendanceCameraActivity.this, REQUEST_PREVIEW, address);
            }
        });
    }

    /**
     * Always writes the same file, so each shot replaces the last one. Returns false when the
     * folder cannot be made or the write fails.
     */
    private boolean savePicture(byte[] data) {
        File dir = new File(AppPathUtil.getAttendanceDirPath(this));
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "attendance_pic.jpg"))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            KLog.throwable(TAG, "savePicture", e, false);
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PREVIEW) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // The photo reaches the caller through the file, not the intent, which stays empty.
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (mCamera != null) {
            // Back from the preview: take another one.
            mCamera.startPreview();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the camera here too, in case the surface callback has not already done so.
        releaseCamera();
        super.onDestroy();
    }

    @Override
    protected boolean isContentFillStatusBar() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.attendance_camera_activity;
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }
}
