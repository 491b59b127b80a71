/*
 * Starts a capture recording once a service connection reports it is ready. onReady first runs the
 * base callback's handling, then asks the fragment's capture connection to start recording with
 * the stored request code, result intent and session, passing true.
 */
package com.norratia.app.fragment;

import android.content.Intent;

import com.norratia.app.model.CaptureSession;
import com.norratia.app.service.CaptureServiceConnection;
import com.norratia.app.utils.ActiveSessions;

class CaptureSessionStartTask extends ServiceConnectionCallback {
    final FeedFragment fragment;
    final Intent data;
    final int requestCode;
    final CaptureSession session;

    CaptureSessionStartTask(FeedFragment feedFragment, CaptureServiceConnection conn, int requestCode, Intent data, CaptureSession session) {
        super(conn);
        this.fragment = feedFragment;
        this.requestCode = requestCode;
        this.data = data;
        this.session = session;
    }

    @Override
    public void onReady() {
        super.onReady();
        // This uses the fragment's captureConnection field, not the conn handed to the superclass.
        // The session is added to ActiveSessions only after startRecording returns without
        // throwing.
        this.fragment.captureConnection.startRecording(this.requestCode, this.data, this.session, true);
        ActiveSessions.addSession(this.session);
    }
}
