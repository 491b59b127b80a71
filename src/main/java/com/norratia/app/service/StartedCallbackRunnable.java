package com.norratia.app.service;

/**
 * Calls onStarted on whichever thread runs it; the listener must be non-null.
 */
class StartedCallbackRunnable implements Runnable {
    final StartedCallbackFactory factory;
    final CaptureListener listener;

    StartedCallbackRunnable(StartedCallbackFactory factory, CaptureListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStarted();
    }
}
