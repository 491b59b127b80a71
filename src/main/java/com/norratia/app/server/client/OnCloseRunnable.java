/*
 * Carries the close code and reason from the socket's disconnect callback. When the forwarder's
 * main-thread Handler runs it, it passes both unchanged to the listener's onClosed.
 */
package com.norratia.app.server.client;

class OnCloseRunnable implements Runnable {
    final SocketEventForwarder forwarder;
    final int code;
    final String reason;

    OnCloseRunnable(SocketEventForwarder socketEventForwarder, int code, String reason) {
        this.forwarder = socketEventForwarder;
        this.code = code;
        this.reason = reason;
    }


    @Override
    public void run() {
        this.forwarder.listener.onClosed(this.code, this.reason);
    }
}
