/*
 * Posted to the main thread by handleStop after the camera closes; calls onStopComplete, doing
 * nothing if the preview was collected.
 */
package com.norratia.app.camera;

import java.lang.ref.WeakReference;

class StopRunnable implements Runnable {
    WeakReference<CameraPreview> cameraRef;

    public StopRunnable(CameraPreview camera) {
        cameraRef = new WeakReference<CameraPreview>(camera);
    }

    @Override
    public void run() {
        CameraPreview camera = null;

        if (cameraRef != null) {
            camera = cameraRef.get();
        }

        if (camera != null) {
            camera.onStopComplete();
        }
    }
}
