package com.norratia.app.camera;

import com.norratia.app.model.CaptureSession;

/**
 * Callbacks for when a session's upload starts, when its progress changes and when it finishes,
 * successfully or not.
 */
public interface CaptureListener
{   
    void onUploadStarted(CaptureSession session);
    void onUploadProgress(CaptureSession session, float progress);
    void onUploadFinished(CaptureSession session, boolean success);
}
