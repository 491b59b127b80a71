package com.norratia.app.service;

/**
 * Calls onStopFailed on whichever thread runs it; the listener must be non-null.
 */
class StopFailedCallbackRunnable implements Runnable {
    final StopFailedCallbackFactory factory;
    final CaptureListener listener;

    StopFailedCallbackRunnable(StopFailedCallbackFactory factory, CaptureListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStopFailed();
    }
}
