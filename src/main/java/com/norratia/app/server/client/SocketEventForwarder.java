package com.norratia.app.server.client;

import android.os.Handler;
import android.os.Looper;

// Relays socket callbacks to the listener on the main thread.
class SocketEventForwarder implements com.a.a.h {
    final StreamListener listener;
    private Handler handler;

    SocketEventForwarder(StreamListener stateChangeListener) {
        this.listener = stateChangeListener;
        // Bound to the main looper, so listener calls run on the UI thread in posting order.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void a() {
        this.handler.post(new OnOpenRunnable(this));
    }

    @Override
    public void a(int code, String reason) {
        this.handler.post(new OnCloseRunnable(this, code, reason));
    }

    @Override
    public void a(Exception exception) {
        this.handler.post(new OnErrorRunnable(this, exception));
    }

    @Override
    public void a(String message) {
        this.handler.post(new MessageRunnable(this, message));
    }

    /**
     * Binary frames are dropped; only text frames reach the listener.
     */
    @Override
    public void a(byte[] data) {
    }
}
