package com.norratia.app.service;

/**
 * Calls onCaptureFailed on whichever thread runs it; the listener must be non-null.
 */
class CaptureFailedCallbackRunnable implements Runnable {
    final CaptureFailedCallbackFactory factory;
    final CaptureListener listener;

    CaptureFailedCallbackRunnable(CaptureFailedCallbackFactory factory, CaptureListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onCaptureFailed();
    }
}
