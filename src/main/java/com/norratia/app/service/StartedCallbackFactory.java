package com.norratia.app.service;

/**
 * Creates tasks that call onStarted on the given listener.
 */
class StartedCallbackFactory implements CallbackTaskFactory {
    @Override
    public Runnable createTask(CaptureListener listener) {
        return new StartedCallbackRunnable(this, listener);
    }
}
