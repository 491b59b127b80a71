/*
 * Capture-service callback that starts capture for the stored game and request code once the
 * service is ready. It then removes itself from the connection, so later ready events do not start
 * it again.
 */
package com.norratia.app.fragment;

import com.norratia.app.server.model.Game;
import com.norratia.app.service.CaptureServiceConnection;

class ServiceGameTask extends ServiceConnectionCallback {
    final FeedFragment fragment;
    final Game game;
    final int requestCode;

    ServiceGameTask(FeedFragment feedFragment, CaptureServiceConnection captureServiceConnection, Game game, int requestCode) {
        super(captureServiceConnection);
        this.fragment = feedFragment;
        this.game = game;
        this.requestCode = requestCode;
    }

    @Override
    public void onReady() {
        FeedFragment.startCaptureForGame(this.fragment, this.game, this.requestCode);
        this.fragment.captureConnection.removeListener(this);
    }
}
