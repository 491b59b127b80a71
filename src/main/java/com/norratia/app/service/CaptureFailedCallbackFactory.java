package com.norratia.app.service;

/**
 * Creates tasks that call onCaptureFailed on the given listener, for an encoder thread that
 * failed or a 30 s timeout.
 */
class CaptureFailedCallbackFactory implements CallbackTaskFactory {
    @Override
    public Runnable createTask(CaptureListener listener) {
        return new CaptureFailedCallbackRunnable(this, listener);
    }
}
