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
     * 30000 ms, so 30 seconds before a scheduled retry fires.
     */
    private static final int START_DELAY_MS = 30000;
    private static final int MSG_START = 1;
    private static final int MSG_START_FAILED = 2;
    private static final int MSG_STOP = 3;
    private static final int MSG_RETRY = 4;

    private int startAttempts;
    private int stopAttempts;
    private boolean started;
    private WeakReference<CaptureService> serviceRef;
    private boolean stopRequested;

    CaptureStateHandler(CaptureService captureService) {
        super();
        this.serviceRef = new WeakReference<>(captureService);
        started = false;
        startAttempts = 0;
        stopAttempts = 0;
        stopRequested = false;
    }

    private void startRecording() {
        CaptureService captureService = serviceRef.get();
        if (captureService != null) {
            captureService.showCaptureError();
            captureService.dispatchToListeners(new StartedCallbackFactory());
        }
        // Set even when the service is gone, so any later MSG_START is ignored.
        started = true;
    }

    private void notifyStopped() {
        CaptureService captureService = serviceRef.get();
        if (captureService != null) {
            captureService.dispatchToListeners(new StartFailedCallbackFactory());
        }
    }

    private void releaseService() {
        CaptureService captureService = serviceRef.get();
        if (captureService != null) {
            captureService.videoThread = null;
            captureService.audioThread = null;
            captureService.sessionEnded = false;
            captureService.dispatchToListeners(new StopFailedCallbackFactory());
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_START:
                if (!started) {
                    startRecording();
                }
                break;

            case MSG_START_FAILED:
                // The first start failure schedules a retry 30 s later. The second cancels pending
                // retries and reports failure, and later failures are ignored. Nothing happens
                // once a stop was requested.
                if (!stopRequested && startAttempts < 2) {
                    startAttempts++;
                    if (startAttempts == 2) {
                        // don't ever recover from this failure
                        this.removeMessages(MSG_RETRY);
                        notifyStopped();
                    } else {
                        sendEmptyMessageDelayed(MSG_RETRY, START_DELAY_MS);
                    }
                }
                break;

            case MSG_STOP:
                // Blocks further start-failure retries. The first stop schedules a retry; the
                // second cancels retries and releases the service threads.
                stopRequested = true;
                if (stopAttempts < 2) {
                    stopAttempts++;
                    if (stopAttempts == 2) {
                        // don't wait anymore
                        this.removeMessages(MSG_RETRY);
                        releaseService();
                    } else {
                        sendEmptyMessageDelayed(MSG_RETRY, START_DELAY_MS);
                    }
                }
                break;
            case MSG_RETRY:
                // Unlike MSG_START, this skips the started check, so listeners can receive
                // onStarted more than once.
                startRecording();
                break;
            default:
                break;
        }
    }
}
