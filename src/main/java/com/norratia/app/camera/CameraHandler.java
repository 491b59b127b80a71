/*
 * Routes messages on the camera background looper to a CameraPreview held only weakly: what 1
 * opens the camera with arg1 and arg2 as the view width and height, and what 2 stops it.
 */
package com.norratia.app.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

// Handles camera open and stop messages on the camera background thread
class CameraHandler extends Handler {
    /**
     * Weak, so a queued message cannot keep a discarded preview alive.
     */
    private WeakReference<CameraPreview> cameraRef;

    public CameraHandler(Looper looper, CameraPreview camera) {
        super(looper);

        cameraRef = new WeakReference<CameraPreview>(camera);
    }

    private CameraPreview getCamera() {
        CameraPreview returnValue = null;

        if (cameraRef != null) {
            returnValue = cameraRef.get();
        }

        return returnValue;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        CameraPreview camera = getCamera();

        // Once the preview is collected, every message is dropped.
        if (camera != null) {
            switch (inputMessage.what) {
                case 1:
                    camera.handleOpenMessage(inputMessage.arg1, inputMessage.arg2);
                    break;

                case 2:
                    camera.handleStop();
                    break;

                default:
                    // Do nothing
                    break;
            }
        }
    }
}
