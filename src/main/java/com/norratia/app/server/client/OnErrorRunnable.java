package com.norratia.app.server.client;

/**
 * Hands the socket's exception, unchanged, to onError2 on the main thread.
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
        this.forwarder.listener.onError2(this.error);
    }
}
