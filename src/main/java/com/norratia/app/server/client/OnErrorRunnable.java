package com.norratia.app.server.client;

/**
 * Hands the socket's exception, unchanged, to onSocketError on the main thread.
 */
class OnErrorRunnable implements Runnable {
    final Exception error;
    final SocketEventForwarder forwarder;

    OnErrorRunnable(SocketEventForwarder socketEventForwarder, Exception exception) {
        this.forwarder = socketEventForwarder;
        this.error = exception;
    }

    @Override
    public void run() {
        this.forwarder.listener.onSocketError(this.error);
    }
}
