package com.norratia.app.camera;

import android.os.Handler;
import android.os.Looper;

import com.norratia.app.model.CaptureSession;

import org.apache.http.HttpEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the app-wide listeners about recorded sessions: a session's upload (started, progress from
 * 0 to 1, finished or failed) through CaptureListener, and a session saved into one file through
 * SessionListener. One instance reports the upload of one session. Every callback is posted to the
 * main thread.
 */
public class CaptureManager {
    private static final CopyOnWriteArrayList<CaptureListener> listeners = new CopyOnWriteArrayList<CaptureListener>();
    private static final CopyOnWriteArrayList<SessionListener> sessionListeners = new CopyOnWriteArrayList<SessionListener>();
    private static Handler mainHandler;

    private final CaptureSession session;
    private long totalBytes;
    private long writtenBytes;
    private int lastPercent;

    public CaptureManager(CaptureSession session) {
        this.session = session;
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * A listener stays registered for the life of the process.
     */
    public static void addListener(CaptureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void addSessionListener(SessionListener listener) {
        if (listener != null && !sessionListeners.contains(listener)) {
            sessionListeners.add(listener);
        }
    }

    public static void removeSessionListener(SessionListener listener) {
        sessionListeners.remove(listener);
    }

    /**
     * Joins the session's recorded clips into getSessionFile(session) on a worker thread, then
     * calls onSessionSaved.
     */
    public static void saveSession(CaptureSession session) {
        new CaptureLoop(session, getSessionFile(session)).start();
    }

    /**
     * The single file a saved session is written to, and the one that is uploaded.
     */
    public static File getSessionFile(CaptureSession session) {
        return CaptureLoop.outputFileFor(session);
    }

    static void notifySessionSaved(CaptureSession session) {
        for (SessionListener listener : sessionListeners) {
            getMainHandler().post(new SavedSessionRunnable(listener, session));
        }
    }

    /**
     * The upload body for file. Bytes written through it are reported as progress.
     */
    public HttpEntity createUploadEntity(File file) throws FileNotFoundException {
        totalBytes = file.length();
        writtenBytes = 0;
        lastPercent = -1;
        return new ProgressFileEntity(this, new FileInputStream(file), totalBytes);
    }

    /**
     * Called by ProgressOutputStream. Progress is passed on at most once per whole percent.
     */
    void onBytesWritten(int count) {
        writtenBytes += count;
        if (totalBytes <= 0) {
            return;
        }
        int percent = (int) (writtenBytes * 100 / totalBytes);
        if (percent != lastPercent) {
            lastPercent = percent;
            float progress = Math.min(1f, (float) writtenBytes / totalBytes);
            // The uploading session shows its own progress when the profile list is rebuilt.
            session.setUploadProgress(progress);
            for (CaptureListener listener : listeners) {
                getMainHandler().post(new FloatSessionRunnable(this, listener, session, progress));
            }
        }
    }

    public void notifyUploadStarted() {
        session.setUploadProgress(0);
        for (CaptureListener listener : listeners) {
            getMainHandler().post(new SessionRunnable(this, listener, session));
        }
    }

    /**
     * Success marks the upload finished, failure marks it failed (onUploadFinished carries it).
     */
    public void notifyUploadFinished(boolean success) {
        // 2.0 and Float.MAX_VALUE are the finished and failed marks the profile list reads.
        session.setUploadProgress(success ? 2.0f : Float.MAX_VALUE);
        for (CaptureListener listener : listeners) {
            getMainHandler().post(new BooleanSessionRunnable(this, listener, session, success));
        }
    }
}
