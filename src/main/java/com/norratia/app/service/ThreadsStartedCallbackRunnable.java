package com.norratia.app.service;

/**
 * Calls onCaptureThreadsStarted on whichever thread runs it; the listener must be non-null.
 */
class ThreadsStartedCallbackRunnable implements Runnable {
    final ThreadsStartedCallbackFactory factory;
    final CaptureListener listener;

    ThreadsStartedCallbackRunnable(ThreadsStartedCallbackFactory factory, CaptureListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onCaptureThreadsStarted();
    }
}
