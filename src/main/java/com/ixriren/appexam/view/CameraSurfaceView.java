/*
 * The camera opens when the surface is created and is released when the surface is destroyed, with
 * surfaceReady tracking which state applies. switchCamera releases the current camera and reopens
 * it with the new facing only while the surface exists; otherwise surfaceCreated picks up the new
 * facing later.
 */
package com.ixriren.appexam.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 摄像头预览
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean surfaceReady = false;

    public CameraSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * 切换摄像头，position为选择器位置：0后置，1前置
     */
    public void switchCamera(int position) {
        // Any position other than 1 selects the back camera.
        facing = position == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        if (surfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera whose facing matches is opened. If none matches, nothing is opened and
        // camera stays null.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(id);
                    camera.setPreviewDisplay(getHolder());
                    camera.startPreview();
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    releaseCamera();
                }
                return;
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before the camera is released.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }
}
