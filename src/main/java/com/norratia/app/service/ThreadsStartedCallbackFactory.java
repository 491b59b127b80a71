package com.norratia.app.service;

/**
 * Creates tasks that call onCaptureThreadsStarted on the given listener, once both capture
 * threads have started.
 */
class ThreadsStartedCallbackFactory implements CallbackTaskFactory {
    @Override
    public Runnable createTask(CaptureListener listener) {
        return new ThreadsStartedCallbackRunnable(this, listener);
    }
}
