package com.norratia.app.camera;

import com.norratia.app.model.CaptureSession;

/**
 * Carries one onSessionSaved call so it can be posted and run on the main thread.
 */
class SavedSessionRunnable implements Runnable
{
    final SessionListener listener;
    final CaptureSession session;

    SavedSessionRunnable(SessionListener listener, CaptureSession session)
    {
        this.listener = listener;
        this.session = session;
    }

    @Override
    public void run() {
        listener.onSessionSaved(session);
    }
}
