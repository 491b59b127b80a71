package com.norratia.app.camera;

import com.norratia.app.model.CaptureSession;

/**
 * Callbacks for when a session is ready, when its progress changes and when the microphone turns
 * on or off.
 */
public interface CaptureListener
{   
    void onSessionReady(CaptureSession session);
    void onSessionProgress(CaptureSession session, float progress);
    void onMicStateChanged(CaptureSession session, boolean isStarted);
}
