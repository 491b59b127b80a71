/*
 * Capture-service callback that, when the service is ready, starts capture with the stored code
 * and intent and the fragment's current game. Unlike ServiceGameTask, it stays registered until
 * onFinished() removes it.
 */
package com.norratia.app.fragment;

import android.content.Intent;

import com.norratia.app.service.CaptureServiceConnection;

class ServiceIntentTask extends ServiceConnectionCallback {
    final FeedFragment fragment;
    final Intent intent;
    final int resultCode;

    ServiceIntentTask(FeedFragment feedFragment, CaptureServiceConnection captureServiceConnection, int requestCode, Intent intent) {
        super(captureServiceConnection);
        this.fragment = feedFragment;
        this.resultCode = requestCode;
        this.intent = intent;
    }

    @Override
    public void onReady() {
        super.onReady();
        // fragment.game is read when the service becomes ready, not at construction.
        this.fragment.captureConnection.startCapture(this.resultCode, this.intent, this.fragment.game);
    }
}
