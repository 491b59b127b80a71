package com.norratia.app.camera;

import com.norratia.app.model.CaptureSession;

/**
 * Callbacks for the life of a recorded session, registered through
 * CaptureManager.addSessionListener. They run on the main thread.
 */
public interface SessionListener {
    void onSessionSaved(CaptureSession session);
    void onSessionPaused(CaptureSession session);
    void onSessionStopped(CaptureSession session);
    void onSessionResumed(CaptureSession session);
    void onSessionDeleted(CaptureSession session);
    void onSessionCreated(CaptureSession session);
}
