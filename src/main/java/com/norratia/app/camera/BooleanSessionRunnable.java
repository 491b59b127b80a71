package com.norratia.app.camera;

import com.norratia.app.model.CaptureSession;

/**
 * Carries one onMicStateChanged call, with the mic state fixed at construction, so it can be
 * posted to another thread.
 */
class BooleanSessionRunnable implements Runnable
{
    final CaptureManager owner;
    final CaptureListener listener;
    final CaptureSession session;
    final boolean enabled;

    BooleanSessionRunnable(CaptureManager owner, CaptureListener listener, CaptureSession session, boolean enabled)
    {
        this.owner = owner;
        this.listener = listener;
        this.session = session;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        listener.onMicStateChanged(session, enabled);
    }
}
