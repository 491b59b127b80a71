/*
 * Service-connection callback for the feed fragment that subscribes it to capture-service events
 * once the connection is ready and unsubscribes it when finished.
 */
package com.norratia.app.fragment;

import android.os.Handler;

import com.norratia.app.service.CaptureServiceConnection;

class RegistrationServiceCallback extends ServiceConnectionCallback {
  final FeedFragment owner;

  RegistrationServiceCallback(FeedFragment owner, CaptureServiceConnection serviceConnection) {
    super(serviceConnection);
    this.owner = owner;
  }

  @Override
  public void onReady() {
    super.onReady();
    // The no-argument Handler is bound to the calling thread's looper, which sets where listener
    // callbacks are delivered.
    owner.captureConnection.addListener(new Handler(), owner);
  }

  @Override
  public void onFinished() {
    // Removed before super.onFinished(), mirroring the add after super.onReady().
    owner.captureConnection.removeListener(owner);
    super.onFinished();
  }
}
