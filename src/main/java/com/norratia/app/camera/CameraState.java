/*
 * CameraPreview moves through STARTING, STARTED and SHUTTING_DOWN, then back to IDLE.
 */
package com.norratia.app.camera;

enum CameraState {
    STARTING,
    STARTED,
    SHUTTING_DOWN,
    IDLE
}
