/*
 * Posted to the main thread once the capture session is configured; calls onCameraStarted with the
 * view size stored by setUpCameraOutputs, skipping a collected preview. Width and height stay 0
 * until set.
 */
package com.norratia.app.camera;

import java.lang.ref.WeakReference;

class StartRunnable implements Runnable {
    WeakReference<CameraPreview> cameraRef;
    int width;
    int height;

    public StartRunnable(CameraPreview camera) {
        cameraRef = new WeakReference<CameraPreview>(camera);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void run() {
        CameraPreview camera = null;

        if (cameraRef != null) {
            camera = cameraRef.get();
        }

        if (camera != null) {
            camera.onCameraStarted(width, height);
        }
    }
}
