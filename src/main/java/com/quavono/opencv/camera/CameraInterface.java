/*
 * Keeps one camera for the whole process behind a singleton whose methods are synchronized on it.
 * startPreview opens the camera on first use, sets the largest preview size and NV21, records the
 * size and format actually applied, and starts sending frames to the callback. On any failure it
 * releases everything through onDestory. stopPreview pauses while keeping the camera, onDestory
 * releases it and clears the cached size, and the torch calls act only on an open camera.
 */
package com.quavono.opencv.camera;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the scan screen: opened and previewing into a texture, its frames going to a
 * preview callback; the torch can be switched. Without a camera the preview size is 0 x 0.
 */
@SuppressWarnings("deprecation")
public class CameraInterface {

    private static final CameraInterface INSTANCE = new CameraInterface();

    private Camera camera;
    /**
     * Cache read by getPreViewSize and cleared by onDestory.
     */
    private Camera.Size previewSize;
    /**
     * NV21 until a preview has started, then whatever the camera reports.
     */
    private int format = ImageFormat.NV21;

    private CameraInterface() {
    }

    public static CameraInterface getInstance() {
        return INSTANCE;
    }

    /** Opens the camera (if needed) and starts the preview; false when there is no camera. */
    public synchronized boolean startPreview(SurfaceTexture texture, Camera.PreviewCallback callback) {
        try {
            if (camera == null) {
                // Camera.open opens the first back-facing camera and returns null when the device
                // has none.
                camera = Camera.open();
            }
            if (camera == null) {
                return false;
            }
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            if (sizes != null && !sizes.isEmpty()) {
                // Picks the largest area: 1920 x 1080 (2,073,600) beats 1280 x 720 (921,600). On a
                // tie, the earlier size in the list is kept.
                Camera.Size best = sizes.get(0);
                for (Camera.Size s : sizes) {
                    if (s.width * s.height > best.width * best.height) {
                        best = s;
                    }
                }
                params.setPreviewSize(best.width, best.height);
            }
            params.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(params);
            // Read back from the camera instead of assumed, so the stored values are the ones the
            // driver accepted.
            previewSize = camera.getParameters().getPreviewSize();
            format = camera.getParameters().getPreviewFormat();
            if (texture != null) {
                camera.setPreviewTexture(texture);
            }
            camera.setPreviewCallback(callback);
            camera.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            // Covers a failed open, rejected parameters and the IOException from
            // setPreviewTexture. The camera is released, so the next call starts from scratch.
            onDestory();
            return false;
        }
    }

    public synchronized Camera.Size getPreViewSize() {
        // Falls back to asking the open camera, or to a 0 x 0 size when no camera is open.
        if (previewSize == null) {
            Camera c = camera;
            previewSize = c != null ? c.getParameters().getPreviewSize() : emptySize();
        }
        return previewSize;
    }

    private static Camera.Size emptySize() {
        try {
            // Camera.Size is an inner class, so its constructor takes the enclosing Camera first,
            // and null is passed for it. Any reflection failure becomes an IllegalStateException.
            java.lang.reflect.Constructor<Camera.Size> ctor =
                    Camera.Size.class.getDeclaredConstructor(Camera.class, int.class, int.class);
            ctor.setAccessible(true);
            return ctor.newInstance(null, 0, 0);
        } catch (Exception e) {
            throw new IllegalStateException("no camera size", e);
        }
    }

    /**
     * Not synchronized; it returns the last value that startPreview recorded.
     */
    public int getFormat() {
        return format;
    }

    public synchronized void stopPreview() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame reaches it afterwards. The
            // camera stays open for a later startPreview.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /** Stops the preview and lets the camera go. */
    public synchronized void onDestory() {
        if (camera != null) {
            // Errors while stopping or releasing are ignored, so camera is always cleared and the
            // next startPreview opens it again.
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException ignored) {
            }
            camera = null;
        }
        previewSize = null;
    }

    public synchronized void openLight() {
        setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void offLight() {
        setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Called only from the synchronized torch methods. A mode the camera does not list, or a null
     * list, leaves the flash unchanged without an error.
     */
    private void setFlash(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
            camera.setParameters(params);
        }
    }
}
