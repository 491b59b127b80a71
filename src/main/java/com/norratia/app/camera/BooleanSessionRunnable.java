package com.norratia.app.camera;

import com.norratia.app.model.CaptureSession;

/**
 * Carries one onUploadFinished call, with the upload's success fixed at construction, so it can
 * be posted to another thread.
 */
class BooleanSessionRunnable implements Runnable
{
    final CaptureManager owner;
    final CaptureListener listener;
    final CaptureSession session;
    final boolean success;

    BooleanSessionRunnable(CaptureManager owner, CaptureListener listener, CaptureSession session, boolean success)
    {
        this.owner = owner;
        this.listener = listener;
        this.session = session;
        this.success = success;
    }

    @Override
    public void run() {
        listener.onUploadFinished(session, success);
    }
}
