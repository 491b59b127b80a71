package com.norratia.app.broadcast.control;

import android.os.Handler;

import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.service.CaptureListener;
import com.norratia.app.service.CaptureService;

import retrofit.Callback;

/**
 * Listens to the capture service. Once both capture threads have stopped, it asks the server to
 * stop the stream and passes that reply to the given callback.
 */
public class CaptureStopper implements CaptureListener {
    private CaptureService captureService;
    Callback<GenericResponse<?>> callback;
    private boolean finished;

    public CaptureStopper(CaptureService captureService, Callback<GenericResponse<?>> callback) {
        this.captureService = captureService;
        this.callback = callback;
        this.finished = false;
        // The no-arg Handler binds to the calling thread's Looper, so construct this object on a
        // thread that has one. The listener stays registered until unregister is called, or until
        // a stop reply arrives after markFinished.
        this.captureService.addListener(new Handler(), this);
    }

    /**
     * Before markFinished, a stop reply leaves the listener registered.
     */
    final void unregisterIfFinished() {
        if (this.finished) {
            this.captureService.removeListener(this);
        }
    }

    public void unregister() {
        this.captureService.removeListener(this);
    }

    @Override
    public void onCaptureFailed() {
    }

    @Override
    public void onCaptureThreadsStarted() {
    }

    @Override
    public void onCaptureThreadsStopped() {
        AppServerClient.getAppServer().stopStream(new StopStreamCallback(this));
    }

    public void markFinished() {
        this.finished = true;
    }
}
