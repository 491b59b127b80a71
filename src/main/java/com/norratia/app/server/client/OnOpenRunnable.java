/*
 * Posted by SocketEventForwarder on every connect and run on the main thread, so each successful
 * open, the first included, is reported as onReconnect.
 */
package com.norratia.app.server.client;

class OnOpenRunnable implements Runnable {
    final SocketEventForwarder forwarder;

    OnOpenRunnable(SocketEventForwarder socketEventForwarder) {
        this.forwarder = socketEventForwarder;
    }

    @Override
    public void run() {
        this.forwarder.listener.onReconnect();
    }
}
