/*
 * Shows the camera preview on an OpenGL ES 2.0 surface and passes each raw preview frame to a
 * listener. The GL thread drives the camera. When the surface is created, a new texture and
 * SurfaceTexture are made and CameraInterface starts the preview into them. Each new camera image
 * asks for one render, which latches that image. Frames go to the callback that setFrameCallback
 * last set, or nowhere when none is set, and pausing stops the preview.
 */
package com.quavono.opencv.camera.preview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.quavono.opencv.camera.CameraInterface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The camera preview of the scan screen: when its surface is made it starts the camera (through
 * {@link CameraInterface}) on a texture of its own and hands every preview frame to the frame
 * callback. {@link #ScreenP} is the screen size, which bounds the preview sizes to choose from.
 */
@SuppressWarnings("deprecation")
public class CameraGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    /** Gets each preview frame (NV21). */
    public interface onFramePreviewCallBack {
        void OnFrameArived(byte[] data, Camera camera);
    }

    /** The screen's width (x) and height (y) in pixels. */
    public static Point ScreenP = new Point();

    private onFramePreviewCallBack frameCallback;
    private SurfaceTexture surfaceTexture;

    public CameraGLSurfaceView(Context context) {
        this(context, null);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Overwrites the shared static on every construction, so all instances see the latest
        // display metrics.
        ScreenP = new Point(dm.widthPixels, dm.heightPixels);
        // The client version must be set before setRenderer and the render mode only after it.
        // With WHEN_DIRTY, onDrawFrame runs only when the frame listener below calls
        // requestRender.
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setFrameCallback(onFramePreviewCallBack callback) {
        this.frameCallback = callback;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        surfaceTexture = new SurfaceTexture(textures[0]);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture texture) {
                requestRender();
            }
        });
        CameraInterface.getInstance().startPreview(surfaceTexture, new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Read once into a local so the null check and the call use the same callback even
                // if setFrameCallback replaces it meanwhile.
                onFramePreviewCallBack callback = frameCallback;
                if (callback != null) {
                    callback.OnFrameArived(data, camera);
                }
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (surfaceTexture != null) {
            // Latches the newest camera image into the texture. This runs on the GL thread, where
            // the context that owns the texture is current.
            surfaceTexture.updateTexImage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL context is not preserved on pause, so onSurfaceCreated runs again on resume and
        // restarts the preview on a new texture.
        CameraInterface.getInstance().stopPreview();
    }
}
