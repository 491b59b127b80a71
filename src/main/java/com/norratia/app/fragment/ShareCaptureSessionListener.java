/*
 * Forwards only the saved event of a capture session to the share fragment, then writes that
 * session to the debug log. Paused, stopped, resumed, deleted and created events are ignored.
 */
package com.norratia.app.fragment;

import com.norratia.app.camera.SessionListener;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.utils.DebugUtils;

class ShareCaptureSessionListener implements SessionListener {
    final ShareFragment fragment;

    ShareCaptureSessionListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public void onSessionSaved(CaptureSession session) {
        this.fragment.handleSessionSaved(session);
        DebugUtils.logSession(session);
    }

    /**
     * The remaining callbacks are required by SessionListener and are left empty.
     */
    @Override
    public void onSessionPaused(CaptureSession session) {
    }

    @Override
    public void onSessionStopped(CaptureSession session) {
    }

    @Override
    public void onSessionResumed(CaptureSession session) {
    }

    @Override
    public void onSessionDeleted(CaptureSession session) {
    }

    @Override
    public void onSessionCreated(CaptureSession session) {
    }
}
