/*
 * Client-side connection to CaptureService that lets callers start, pause, stop and query capture
 * without holding the service strongly. onServiceConnected stores a weak reference to the service
 * from the CaptureBinder. Each public method re-reads that reference and forwards to one
 * CaptureService method. When no service is connected, or it has been collected, the boolean
 * methods return false, getCaptureSession returns null and finishRecording does nothing. Callers
 * therefore treat false as "not connected" and must bind before any call can take effect.
 */
package com.norratia.app.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.norratia.app.model.CaptureSession;
import com.norratia.app.server.model.Game;
import com.norratia.app.utils.DebugUtils;
import com.norratia.app.utils.ServiceBinder;

import java.lang.ref.WeakReference;

public class CaptureServiceConnection extends ServiceBinder {
    /**
     * Null before the first connection and after a disconnect; the weak reference does not keep
     * the service alive on its own.
     */
    private WeakReference<CaptureService> serviceRef = null;

    /**
     * Forwards to stopCaptureThreads; the true result only means a service was reachable, not that
     * threads were running.
     */
    public boolean stopCapture() {
        CaptureService captureService = serviceRef != null ? serviceRef.get() : null;
        if (captureService != null) {
            captureService.stopCaptureThreads();
            return true;
        } else {
            return false;
        }
    }

    public boolean startRecording(int resultCode, Intent resultData, CaptureSession captureSession, boolean createMicThread) {
        CaptureService captureService = serviceRef != null ? serviceRef.get() : null;
        if (captureService != null) {
            // The debug hook runs only when a service is present, just before the recording
            // service is started.
            DebugUtils.onRecordingStart();
            captureService.startRecordingService(resultCode, resultData, captureSession, createMicThread);
            return true;
        } else {
            return false;
        }
    }

    public boolean startCapture(int resultCode, Intent resultData, Game game) {
        CaptureService captureService = serviceRef != null ? serviceRef.get() : null;
        if (captureService != null) {
            captureService.startOverlayService(resultCode, resultData, game);
            return true;
        } else {
            return false;
        }
    }

    public boolean addListener(Handler listenerHandler, CaptureListener listener) {
        CaptureService captureService = serviceRef != null ? serviceRef.get() : null;
        if (captureService != null) {
            captureService.addListener(listenerHandler, listener);
            return true;
        } else {
            return false;
        }
    }

    public boolean removeListener(CaptureListener serviceListener) {
        CaptureService captureService = serviceRef != null ? serviceRef.get() : null;
        if (captureService != null) {
            captureService.removeListener(serviceListener);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike stopCapture above, which stops the capture threads, this forwards to the service's
     * stopCapture.
     */
    public boolean pauseCapture() {
        CaptureService captureService = serviceRef != null ? serviceRef.get() : null;
        if (captureService != null) {
            captureService.stopCapture();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns nothing, so callers cannot tell whether a service received the shutDown call.
     */
    public void finishRecording() {
        CaptureService captureService = serviceRef != null ? serviceRef.get() : null;
        if (captureService != null) {
            captureService.shutDown();
        }
    }

    public boolean isRecording() {
        CaptureService captureService = serviceRef != null ? serviceRef.get() : null;
        if (captureService != null) {
            return captureService.isCapturing();
        } else {
            return false;
        }
    }

    public boolean isActive() {
        CaptureService captureService = serviceRef != null ? serviceRef.get() : null;
        if (captureService != null) {
            return captureService.isOverlayShowing();
        } else {
            return false;
        }
    }

    /**
     * Reports the service's recording-stopped state; with no service it returns false, not true,
     * so "no service" never reads as ready.
     */
    public boolean isReady() {
        CaptureService captureService = serviceRef != null ? serviceRef.get() : null;
        if (captureService != null) {
            return captureService.isRecordingStopped();
        } else {
            return false;
        }
    }

    /**
     * Null both when not connected and when the service itself has no session.
     */
    public CaptureSession getCaptureSession() {
        CaptureService captureService = serviceRef != null ? serviceRef.get() : null;
        return captureService != null ? captureService.getCaptureSession() : null;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The cast assumes the binder is a CaptureBinder, as for an in-process bind; the reference
        // is stored before the superclass handling runs.
        serviceRef = new WeakReference(((CaptureBinder) service).getService());
        super.onServiceConnected(className, service);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // Clearing the reference makes every forwarding method fall back to its not-connected
        // result.
        serviceRef = null;
        super.onServiceDisconnected(className);
    }
}
