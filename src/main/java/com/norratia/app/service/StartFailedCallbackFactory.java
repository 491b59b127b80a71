package com.norratia.app.service;

/**
 * Creates tasks that call onStartFailed on the given listener.
 */
class StartFailedCallbackFactory implements CallbackTaskFactory {
    @Override
    public Runnable createTask(CaptureListener listener) {
        return new StartFailedCallbackRunnable(this, listener);
    }
}
