/*
 * Base BroadcastCallback tied to one capture-service connection. onReady and onFailed do nothing,
 * while onFinished removes this callback from that connection's listeners.
 */
package com.norratia.app.fragment;

import com.norratia.app.broadcast.BroadcastCallback;
import com.norratia.app.service.CaptureServiceConnection;

class ServiceConnectionCallback implements BroadcastCallback {
    private CaptureServiceConnection connection;

    public ServiceConnectionCallback(CaptureServiceConnection conn) {
        this.connection = conn;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onFinished() {
        this.connection.removeListener(this);
    }

    @Override
    public void onFailed() {
    }
}
