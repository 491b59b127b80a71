package com.norratia.app.service;

/**
 * Capture state callbacks, each delivered through its matching callback factory.
 */
public interface CaptureListener {
    /** An encoder thread aborted with an error, or the 30 s start/stop timeout ran out. */
    void onCaptureFailed();
    /** Both capture threads have started. */
    void onCaptureThreadsStarted();
    /** Both capture threads have stopped. */
    void onCaptureThreadsStopped();
}
