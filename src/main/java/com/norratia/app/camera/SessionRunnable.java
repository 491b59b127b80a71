package com.norratia.app.camera;

import com.norratia.app.model.CaptureSession;

/**
 * Carries one onUploadStarted call so it can be posted and run on another thread.
 */
class SessionRunnable implements Runnable
{
    final CaptureManager owner;
    final CaptureListener listener;
    final CaptureSession session;

    SessionRunnable(CaptureManager owner, CaptureListener listener, CaptureSession session)
    {
        this.owner = owner;
        this.listener = listener;
        this.session = session;
    }
    
    @Override
    public void run() {
        listener.onUploadStarted(session);
    }
}
