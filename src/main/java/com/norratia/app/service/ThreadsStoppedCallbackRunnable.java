package com.norratia.app.service;

/**
 * Calls onCaptureThreadsStopped on whichever thread runs it; the listener must be non-null.
 */
class ThreadsStoppedCallbackRunnable implements Runnable {
    final ThreadsStoppedCallbackFactory factory;
    final CaptureListener listener;

    ThreadsStoppedCallbackRunnable(ThreadsStoppedCallbackFactory factory, CaptureListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onCaptureThreadsStopped();
    }
}
