/*
 * After the capture session is configured, stores it on the owner, starts the repeating preview
 * request, and posts startRunnable so the main thread marks the camera started.
 */
package com.norratia.app.camera;

import android.hardware.camera2.CameraCaptureSession;

class CaptureSessionCallback extends CameraCaptureSession.StateCallback {

    final CameraPreview owner;

    CaptureSessionCallback(CameraPreview owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
        owner.captureSession = cameraCaptureSession;
        owner.updatePreview();

        owner.mainHandler.post(owner.startRunnable);
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
    }
}
