/*
 * Capture-service callback that, once the service is ready, pauses the current capture and then
 * starts a capture session in the fragment with the stored code, intent and session. It
 * unregisters only when onFinished() runs in the parent class.
 */
package com.norratia.app.fragment;

import android.content.Intent;

import com.norratia.app.model.CaptureSession;
import com.norratia.app.service.CaptureServiceConnection;

class ServiceCaptureTask extends ServiceConnectionCallback {
    final FeedFragment fragment;
    final Intent intent;
    final CaptureSession session;
    final int resultCode;

    ServiceCaptureTask(FeedFragment feedFragment, CaptureServiceConnection captureServiceConnection, int requestCode, Intent intent, CaptureSession captureSession) {
        super(captureServiceConnection);
        this.fragment = feedFragment;
        // The constructor's requestCode is kept as resultCode and passed on as the code for
        // startCaptureSession.
        this.resultCode = requestCode;
        this.intent = intent;
        this.session = captureSession;
    }

    @Override
    public void onReady() {
        super.onReady();
        this.fragment.captureConnection.pauseCapture();
        FeedFragment.startCaptureSession(this.fragment, this.resultCode, this.intent, this.session);
    }
}
