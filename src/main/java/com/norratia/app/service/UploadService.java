package com.norratia.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.norratia.app.camera.CaptureManager;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.ReserveVideoEntity;
import com.norratia.app.server.model.ReserveVideoResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.VideoUploadedEntity;
import com.norratia.app.utils.ActiveSessions;

import org.apache.http.HttpEntity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Uploads shared sessions one at a time, in the order they arrive as "session_to_share" (a
 * CaptureSession as JSON). Each upload reserves the video, sends the saved session file with
 * progress and then reports it uploaded. A failed upload leaves the session shared, so it can be
 * sent again (the profile's retry starts this service with it once more). The service stops when
 * its queue is empty.
 */
public class UploadService extends Service {
    private static final String TAG = UploadService.class.getSimpleName();

    private static UploadService instance = null;

    private final LinkedList<CaptureSession> queue = new LinkedList<CaptureSession>();
    private CaptureSession currentSession = null;
    private HandlerThread uploadThread;
    private Handler uploadHandler;
    private int lastStartId;

    /**
     * Null while the service isn't running.
     */
    public static UploadService getInstance() {
        return instance;
    }

    public synchronized List<CaptureSession> getQueuedSessions() {
        return new ArrayList<CaptureSession>(queue);
    }

    public synchronized CaptureSession getCurrentSession() {
        return currentSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        uploadThread = new HandlerThread("NorratiaUploadThread");
        uploadThread.start();
        uploadHandler = new Handler(uploadThread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CaptureSession session = null;
        if (intent != null) {
            session = new Gson().fromJson(intent.getStringExtra("session_to_share"), CaptureSession.class);
        }
        synchronized (this) {
            lastStartId = startId;
            // A session already waiting or uploading isn't queued twice.
            if (session != null && !queue.contains(session) && !session.equals(currentSession)) {
                queue.add(session);
            }
        }
        uploadHandler.post(new UploadTask(this));
        return START_NOT_STICKY;
    }

    /**
     * Runs on the upload thread: uploads the next queued session, or stops the service when none
     * is left.
     */
    void uploadNext() {
        CaptureSession session;
        synchronized (this) {
            session = queue.poll();
            currentSession = session;
        }
        if (session != null) {
            upload(session);
        }
        synchronized (this) {
            currentSession = null;
            if (queue.isEmpty()) {
                // Only stops when no start command has come in since the last one seen here.
                stopSelf(lastStartId);
            }
        }
    }

    private void upload(CaptureSession session) {
        CaptureManager manager = new CaptureManager(session);
        manager.notifyUploadStarted();

        boolean uploaded = false;
        try {
            // The session's global id is the video's id, so a retry reserves the same video again.
            ReserveVideoEntity reserveEntity = new ReserveVideoEntity();
            reserveEntity.video_id = session.getGlobalId();
            reserveEntity.game_id = session.getGameServerID();
            reserveEntity.title = session.getTitle();
            reserveEntity.duration = session.getDurationUs() / 1000000.0;
            GenericResponse<ReserveVideoResponse> reserved = AppServerClient.getAppServer().reserveVideo(reserveEntity);
            if (reserved != null && StatusCode.OK.equals(reserved.status) && reserved.response != null) {
                File file = CaptureManager.getSessionFile(session);
                if (sendFile(reserved.response.upload_url, manager.createUploadEntity(file))) {
                    VideoUploadedEntity uploadedEntity = new VideoUploadedEntity();
                    uploadedEntity.video_id = session.getGlobalId();
                    GenericResponse<?> done = AppServerClient.getAppServer().videoUploaded(uploadedEntity);
                    uploaded = done != null && StatusCode.OK.equals(done.status);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Upload failed", e);
        } catch (RetrofitError e) {
            Log.e(TAG, "Upload request failed", e);
        }

        if (uploaded) {
            session.setState(CaptureSession.State.UPLOADED);
            ActiveSessions.updateSession(session);
        }
        manager.notifyUploadFinished(uploaded);
    }

    /**
     * PUTs the entity to the reserved upload address. True on a 2xx answer.
     */
    private boolean sendFile(String uploadUrl, HttpEntity entity) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "video/mp4");
            connection.setFixedLengthStreamingMode(entity.getContentLength());
            OutputStream out = connection.getOutputStream();
            try {
                entity.writeTo(out);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        uploadThread.quitSafely();
    }
}
