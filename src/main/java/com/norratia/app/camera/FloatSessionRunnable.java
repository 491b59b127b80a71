package com.norratia.app.camera;

import com.norratia.app.model.CaptureSession;

/**
 * Carries one onUploadProgress call, with the progress value fixed at construction, so it can be
 * posted to another thread.
 */
class FloatSessionRunnable implements Runnable
{
    final CaptureManager owner;
    final CaptureListener listener;
    final CaptureSession session;
    final float progress;

    FloatSessionRunnable(CaptureManager owner, CaptureListener listener, CaptureSession session, float progress)
    {
        this.owner = owner;
        this.listener = listener;
        this.session = session;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.onUploadProgress(session, progress);
    }
}
