package com.norratia.app.service;

/**
 * Creates tasks that call onCaptureThreadsStopped on the given listener, once both capture
 * threads have stopped.
 */
class ThreadsStoppedCallbackFactory implements CallbackTaskFactory {
    @Override
    public Runnable createTask(CaptureListener listener) {
        return new ThreadsStoppedCallbackRunnable(this, listener);
    }
}
