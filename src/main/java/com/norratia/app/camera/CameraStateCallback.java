/*
 * Receives device open, disconnect and error events on the background handler and returns the
 * open/close permit taken in setUpCameraOutputs. On open it stores the device and builds the
 * preview session before releasing; on disconnect or error it releases, closes the device and
 * clears the owner's reference.
 */
package com.norratia.app.camera;

import android.hardware.camera2.CameraDevice;

class CameraStateCallback extends CameraDevice.StateCallback {

    final CameraPreview owner;

    CameraStateCallback(CameraPreview owner) {
        this.owner = owner;
    }

    @Override
    public void onOpened(CameraDevice openedCameraDevice) {
        owner.cameraDevice = openedCameraDevice;
        owner.createCameraPreviewSession();
        owner.cameraOpenCloseLock.release();
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        owner.cameraOpenCloseLock.release();
        cameraDevice.close();
        owner.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice cameraDevice, int error) {
        owner.cameraOpenCloseLock.release();
        cameraDevice.close();
        owner.cameraDevice = null;
    }
}
