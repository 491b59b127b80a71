/*
 * Each connect, disconnect, error and text callback is wrapped in its own Runnable and posted to a
 * Handler, so callbacks keep their arrival order and the socket thread never waits on listener
 * code. Binary frames are dropped.
 */
package com.norratia.app.server.client;

import android.os.Handler;
import android.os.Looper;

// Relays socket callbacks to the listener on the main thread.
class SocketEventForwarder implements com.codebutler.android_websockets.WebSocketClient.Listener {
    final StreamListener listener;
    private Handler handler;

    SocketEventForwarder(StreamListener stateChangeListener) {
        this.listener = stateChangeListener;
        // Bound to the main looper whichever thread constructs the client, so the listener is
        // still called there.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onConnect() {
        this.handler.post(new OnOpenRunnable(this));
    }

    @Override
    public void onDisconnect(int code, String reason) {
        this.handler.post(new OnCloseRunnable(this, code, reason));
    }

    @Override
    public void onError(Exception exception) {
        this.handler.post(new OnErrorRunnable(this, exception));
    }

    @Override
    public void onMessage(String message) {
        this.handler.post(new MessageRunnable(this, message));
    }

    @Override
    public void onMessage(byte[] data) {
    }
}
