package com.norratia.app.service;

/**
 * Creates tasks that call onStopFailed on the given listener.
 */
class StopFailedCallbackFactory implements CallbackTaskFactory {
    @Override
    public Runnable createTask(CaptureListener listener) {
        return new StopFailedCallbackRunnable(this, listener);
    }
}
