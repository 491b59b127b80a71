package com.norratia.app.service;

/**
 * Calls onStartFailed on whichever thread runs it; the listener must be non-null.
 */
class StartFailedCallbackRunnable implements Runnable {
    final StartFailedCallbackFactory factory;
    final CaptureListener listener;

    StartFailedCallbackRunnable(StartFailedCallbackFactory factory, CaptureListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStartFailed();
    }
}
