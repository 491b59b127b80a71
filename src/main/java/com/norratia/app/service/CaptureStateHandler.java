package com.norratia.app.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the service weakly, so pending delayed messages don't keep it alive. If the service is
 * gone, callbacks are skipped but the flags still change.
 */
class CaptureStateHandler extends Handler {
    /**
     * 30000 ms, so 30 seconds for the second thread to start or stop after the first did, before
     * the timeout reports an error.
     */
    private static final int TIMEOUT_MS = 30000;
    private static final int MSG_THREAD_ERROR = 1;
    private static final int MSG_THREAD_STARTED = 2;
    private static final int MSG_THREAD_STOPPED = 3;
    private static final int MSG_TIMEOUT = 4;

    private int startedCount;
    private int stoppedCount;
    private boolean errorReported;
    private WeakReference<CaptureService> serviceRef;
    private boolean stopSeen;

    CaptureStateHandler(CaptureService captureService) {
        super();
        this.serviceRef = new WeakReference<>(captureService);
        errorReported = false;
        startedCount = 0;
        stoppedCount = 0;
        stopSeen = false;
    }

    private void reportError() {
        CaptureService captureService = serviceRef.get();
        if (captureService != null) {
            captureService.showCaptureError();
            captureService.dispatchToListeners(new CaptureFailedCallbackFactory());
        }
        // Set even when the service is gone, so any later MSG_THREAD_ERROR is ignored.
        errorReported = true;
    }

    private void notifyThreadsStarted() {
        CaptureService captureService = serviceRef.get();
        if (captureService != null) {
            captureService.dispatchToListeners(new ThreadsStartedCallbackFactory());
        }
    }

    private void releaseService() {
        CaptureService captureService = serviceRef.get();
        if (captureService != null) {
            captureService.videoThread = null;
            captureService.audioThread = null;
            captureService.sessionEnded = false;
            captureService.dispatchToListeners(new ThreadsStoppedCallbackFactory());
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_THREAD_ERROR:
                if (!errorReported) {
                    reportError();
                }
                break;

            case MSG_THREAD_STARTED:
                // The first thread to start arms the 30 s timeout. The second cancels pending
                // timeouts and reports that both threads started, and later starts are ignored.
                // Nothing happens once a thread has stopped.
                if (!stopSeen && startedCount < 2) {
                    startedCount++;
                    if (startedCount == 2) {
                        // both threads are running
                        this.removeMessages(MSG_TIMEOUT);
                        notifyThreadsStarted();
                    } else {
                        sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
                    }
                }
                break;

            case MSG_THREAD_STOPPED:
                // Blocks further start counting. The first thread to stop arms the timeout; the
                // second cancels timeouts and releases the service threads.
                stopSeen = true;
                if (stoppedCount < 2) {
                    stoppedCount++;
                    if (stoppedCount == 2) {
                        // don't wait anymore
                        this.removeMessages(MSG_TIMEOUT);
                        releaseService();
                    } else {
                        sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
                    }
                }
                break;
            case MSG_TIMEOUT:
                // Unlike MSG_THREAD_ERROR, this skips the errorReported check, so listeners can
                // receive onCaptureFailed more than once.
                reportError();
                break;
            default:
                break;
        }
    }
}
