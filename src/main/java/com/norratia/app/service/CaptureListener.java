package com.norratia.app.service;

/**
 * Capture state callbacks, each delivered through its matching callback factory.
 */
public interface CaptureListener {
    void onStarted();
    void onStartFailed();
    void onStopFailed();
}
