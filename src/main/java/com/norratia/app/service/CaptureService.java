/*
 * Runs screen capture as an Android service: bound callers ask it to start capture or show an
 * overlay, and those requests are re-sent to the service as start intents that onStartCommand
 * decodes. A valid capture intent turns its projection grant into a MediaProjection and starts a
 * session. For broadcasts, a stream-key request is made first; otherwise video, audio and
 * foreground-detector threads are built and driven by posted message codes. stopCaptureThreads
 * winds those threads down and reports the end through stateHandler. A wifi-state receiver and an
 * overlay-stop receiver feed events back in, and registered listeners are reached by posting tasks
 * to their own handlers.
 */
package com.norratia.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norratia.app.R;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.camera.AudioCaptureThread;
import com.norratia.app.camera.AudioEncoderThread;
import com.norratia.app.camera.ForegroundDetectorThread;
import com.norratia.app.camera.ProjectionAudioThread;
import com.norratia.app.camera.ScreenRecordingThread;
import com.norratia.app.camera.VideoCaptureThread;
import com.norratia.app.camera.VideoEncoderThread;
import com.norratia.app.encoder.MuxerHandoff;
import com.norratia.app.network.WifiStateReceiver;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.ForegroundDetector;
import com.norratia.app.utils.NetworkUtils;
import com.norratia.app.utils.NotificationUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;

public class CaptureService extends Service implements com.norratia.app.network.CaptureCallback {
    static final String logTag = CaptureService.class.getSimpleName();

    /**
     * One binder object is returned to every client that binds.
     */
    private final IBinder binder = new CaptureBinder(this);

    private int frameRate;
    /**
     * Holds the projection only between its creation and the building of the capture threads; the
     * thread builders clear it once the video thread has it.
     */
    MediaProjection mediaProjection = null;

    private CaptureSession captureSession = null;
    private WifiStateReceiver wifiReceiver;
    private CopyOnWriteArrayList<ListenerRegistration> listeners;
    private OverlayController overlayController = null;
    private BroadcastReceiver overlayStopReceiver;

    /**
     * Stays null until the first onStartCommand; shutDown then falls back to a plain stopSelf.
     */
    private Integer startId = null;

    VideoEncoderThread videoThread;
    AudioEncoderThread audioThread;

    private ForegroundDetectorThread frameThread;
    private Handler frameHandler;

    private Handler videoHandler;
    private Handler audioHandler;

    private CaptureStateHandler stateHandler;

    private boolean wifiOnly;

    /**
     * Set only when stopCaptureThreads has asked live threads to finish. isRecordingStopped reads
     * it so a second stop call, made while those threads are still running, does nothing.
     */
    boolean sessionEnded;

    private void initProjectionAndStart(int resultCode, Intent projectionData
            , CaptureSession captureSession, boolean microphoneEnabled, int bitRate, int resolution) {
        MediaProjectionManager mgr = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // A second call to getMediaProjection with the same grant cannot be relied on, so each
        // start path creates the projection here exactly once.
        mediaProjection = mgr.getMediaProjection(resultCode, projectionData);
        this.captureSession = captureSession;
        startSession(microphoneEnabled, bitRate, resolution);
    }

    private void registerOverlayReceiver(IntentFilter stopFilter) {
        overlayStopReceiver = new OverlayStopReceiver(this);
        registerReceiver(overlayStopReceiver, stopFilter);
    }

    void createProjectionThreads(MuxerHandoff muxerCreator, boolean microphoneEnabled, int bitRate, int resolutionOfMinDimension) {
        // The video and audio threads share this two-party barrier, so it trips only once both
        // have called await.
        CyclicBarrier barrier = new CyclicBarrier(2);
        videoThread = new VideoCaptureThread(muxerCreator, mediaProjection, bitRate, resolutionOfMinDimension, getApplicationContext(), captureSession, barrier, stateHandler);
        // The video thread now owns the projection; clearing the field keeps the service from
        // reusing or stopping it later.
        mediaProjection = null;
        audioThread = new ProjectionAudioThread(muxerCreator, captureSession, barrier, stateHandler, microphoneEnabled);
    }

    void dispatchToListeners(CallbackTaskFactory task) {
        if (listeners != null) {
            Iterator<ListenerRegistration> it = listeners.iterator();
            while(it.hasNext()) {
                ListenerRegistration listenerData = it.next();
                boolean listenerDeleted = true;
                if (listenerData != null) {
                    CaptureListener listener = listenerData.getListener();
                    Handler handler = listenerData.getHandler();
                    if (handler != null && listener != null) {
                        listenerDeleted = false;
                        // Each listener gets its own task from the factory, posted to the handler
                        // it registered with, so callbacks run on the caller's chosen thread.
                        handler.post(task.createTask(listener));
                    }
                }
                if (listenerDeleted) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Used for every session type other than BROADCAST; it builds the same thread pair as
     * createProjectionThreads, but without a muxer handoff.
     */
    private void createCameraThreads(boolean microphoneEnabled, int bitRate, int resolutionOfMinDimension) {
        CyclicBarrier barrier = new CyclicBarrier(2);
        videoThread = new ScreenRecordingThread(mediaProjection, bitRate, resolutionOfMinDimension, getApplicationContext(), captureSession, barrier, stateHandler);
        mediaProjection = null;
        audioThread = new AudioCaptureThread(microphoneEnabled, captureSession, barrier, stateHandler);

    }

    /**
     * The message code is sent to both encoder threads; startSession passes 3, and
     * stopCaptureThreads removes any pending 3 and 1 before it queues its own 2 and 4.
     */
    void startThreads(int encoderizeMessage){
        if (captureSession.getSessionType() == CaptureSession.SessionType.RECORD) {
            AppEventTracker.trackEvent(this, Event.Name.RECORD_VIDEO);
        }

        // Each thread is started before its looper is requested, so the Handler created next is
        // bound to that thread's queue.
        videoThread.start();
        videoHandler = new Handler(videoThread.getLooper(), videoThread);
        videoThread.setHandler(videoHandler);
        videoHandler.sendEmptyMessage(encoderizeMessage);

        audioThread.start();
        audioHandler = new Handler(audioThread.getLooper(), audioThread);
        audioThread.setHandler(audioHandler);
        audioHandler.sendEmptyMessage(encoderizeMessage);

        // The detector thread is built from the running state read at this moment and is kicked
        // off with message 1, which is the only code stopCaptureThreads later removes from it.
        frameRate=ForegroundDetector.getRunningState();
        frameThread=new ForegroundDetectorThread(frameRate);
        frameThread.start();
        frameHandler=new Handler(frameThread.getLooper(),frameThread);
        frameThread.setHandler(frameHandler);
        frameHandler.sendEmptyMessage(1);

    }

    /**
     * The message is a string resource id. Threads are stopped whether or not they are running,
     * because stopCaptureThreads makes its own checks.
     */
    public void showErrorAndStop(int message){
        Toast.makeText(getApplicationContext(), getString(message),
                Toast.LENGTH_LONG).show();

        stopCaptureThreads();
    }

    private void showOverlay(int resultCode, Intent data, Game game) {
        overlayController=new OverlayController(getBaseContext(), (WindowManager) getSystemService(WINDOW_SERVICE),
                (CameraManager) getSystemService(CAMERA_SERVICE), this, resultCode, data, game);
        overlayController.start();
    }
    /**
     * A second session is refused while the video thread is alive; the projection just made for it
     * is stopped so it does not stay active.
     */
    private void startSession(final boolean microphoneEnabled, final int bitRate, final int resolutionOfMinDimension) {
        if (videoThread != null && videoThread.isAlive()) {
            Log.e(logTag, "Unable to start recording session! There is already a currently running recording session.");

            mediaProjection.stop();
        } else {
            sessionEnded = false;
            // A new state handler is made for each session, before any thread gets it.
            stateHandler = new CaptureStateHandler(this);

            if (CaptureSession.SessionType.BROADCAST == captureSession.getSessionType()) {
                // For broadcasts, thread creation is deferred: StreamKeyCallback receives the same
                // settings.
                AppServerClient.getAppServer().getStreamKey(
                                new StreamKeyCallback(this, microphoneEnabled, bitRate, resolutionOfMinDimension));
            } else {
                createCameraThreads(microphoneEnabled, bitRate, resolutionOfMinDimension);
                startThreads(3);
            }
        }
    }

    /**
     * Called from stopCapture and onDestroy. Threads are stopped before the overlay is torn down.
     */
    private void releaseResources() {
        if (isCapturing()) {
            stopCaptureThreads();
        }

        if (isOverlayShowing()) {
            overlayController.stop();
            overlayController=null;
        }
    }

    /**
     * This path has no guard against a running session, always clears wifiOnly, and sends no bit
     * rate or resolution, so onStartCommand falls back to 2000000 and 720.
     */
    public synchronized void startRecordingService(int resultCode, Intent projectionData , CaptureSession captureSession, boolean microphoneEnabled) {
        Intent startCaptureIntent = new Intent(this, CaptureService.class);
        startCaptureIntent.putExtra("CaptureSession", new Gson().toJson(captureSession));
        startCaptureIntent.putExtra("MediaProjectionCode", resultCode);
        startCaptureIntent.putExtra("MediaProjectionData", projectionData);
        startCaptureIntent.putExtra("MicrophoneEnabled", microphoneEnabled);
        startCaptureIntent.putExtra("WifiOnly", false);
        startCaptureIntent.putExtra("StartCapturingImmediately", true);
        startService(startCaptureIntent);
    }

    /**
     * Nothing happens here when capture starts.
     */
    @Override
    public void onCaptureStarted() {

    }

    /**
     * An idle service is started through an intent so it runs as a started, foreground service. If
     * the overlay is already showing, the service is already started, so the session begins
     * directly. If capture is running without an overlay, the call is ignored.
     */
    public synchronized void startCaptureService(int resultCode, Intent projectionData
            , CaptureSession captureSession, boolean microphoneEnabled, boolean wifiOnly, int bitRate, int resolutionOfMinDimension) {
        if (!isCapturing() && !isOverlayShowing()) {
            Intent startCaptureIntent = new Intent(this, CaptureService.class);
            startCaptureIntent.putExtra("CaptureSession", new Gson().toJson(captureSession));
            startCaptureIntent.putExtra("MediaProjectionCode", resultCode);
            startCaptureIntent.putExtra("MediaProjectionData", projectionData);
            startCaptureIntent.putExtra("MicrophoneEnabled", microphoneEnabled);
            startCaptureIntent.putExtra("WifiOnly", wifiOnly);
            startCaptureIntent.putExtra("StartCapturingImmediately", true);
            startCaptureIntent.putExtra("RequestedBitRate", bitRate);
            startCaptureIntent.putExtra("RequestedResolutionOfMinDimen", resolutionOfMinDimension);
            startService(startCaptureIntent);
        } else if (isOverlayShowing()) {
            this.wifiOnly = wifiOnly;
            initProjectionAndStart(resultCode, projectionData, captureSession, microphoneEnabled, bitRate, resolutionOfMinDimension);
        }
    }

    /**
     * This mirrors startCaptureService. An idle service gets an intent; a running capture gets the
     * overlay added directly. If the overlay is already showing, nothing happens.
     */
    public synchronized void startOverlayService(int resultCode, Intent projectionData, Game game) {
        if (!isCapturing() && !isOverlayShowing()) {
            Intent overlayIntent = new Intent(this, CaptureService.class);
            overlayIntent.putExtra("Game", new Gson().toJson(game));
            overlayIntent.putExtra("MediaProjectionCode", resultCode);
            overlayIntent.putExtra("MediaProjectionData", projectionData);
            overlayIntent.putExtra("ShowOverlay", true);
            startService(overlayIntent);
        } else if (isCapturing() && !isOverlayShowing()) {
            showOverlay(resultCode, projectionData, game);
        }
    }

    /**
     * Registrations with a null handler or listener are dropped here. Adding the same listener
     * twice gives two registrations.
     */
    public synchronized void addListener(Handler handler, CaptureListener listener) {
        if (listener != null && handler != null) {
            listeners.add(new ListenerRegistration(handler, listener));
        }
    }

    public synchronized void removeListener(final CaptureListener listener) {
        if (listener != null) {
            // The copy-on-write iterator walks a snapshot, so removing items during the loop does
            // not throw. Every registration whose listener is this exact object is removed.
            for (ListenerRegistration registration : listeners) {
                if (registration.getListener() == listener) {
                    listeners.remove(registration);
                }
            }
        }
    }

    public void setMicrophoneEnabled(boolean microphoneEnabled) {
        // If no audio thread exists yet, the setting is dropped; it is not stored for a later
        // session.
        if (audioThread != null) {
            audioThread.setMicEnabled(microphoneEnabled);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped before the service uses it, so resources and views made from
        // this service go through the wrapper.
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    public void onWifiUnavailable() {
        // Capture stops only when a session is running and the current session asked for wifi
        // only; otherwise losing wifi is ignored.
        if (isCapturing()) {
            if (wifiOnly) {
                showErrorAndStop(R.string.captureErrorBroadcastNoWifi);
            }
        }
    }
    /**
     * Turning the flag on during a session checks the network at once, so a session already off
     * wifi stops immediately instead of waiting for the next network change.
     */
    public void setWifiOnly(final boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        if (this.wifiOnly) {
            if (!NetworkUtils.isWifi()) {
                onWifiUnavailable();
            }
        }
    }

    public synchronized void stopCapture() {
        releaseResources();
    }

    public synchronized void stopCaptureThreads() {
        // This runs only if capture is not running or no stop has been requested yet.
        if (!isRecordingStopped()) {
            boolean needToPostProcess = false;

            if (videoThread != null) {
                if (videoThread.isAlive()) {
                    needToPostProcess = true;

                    // Pending 3 and 1 messages are dropped so the thread does no further work.
                    // Then 2 and 4 are queued, and quitSafely lets those already-queued messages
                    // run before the looper exits.
                    videoHandler.removeMessages(3);
                    videoHandler.removeMessages(1);
                    videoHandler.sendEmptyMessage(2);
                    videoHandler.sendEmptyMessage(4);
                    videoThread.quitSafely();
                } else {
                    // A thread that has already ended only needs its looper quit; stateHandler is
                    // then told directly with 3, since the thread will not report.
                    videoThread.quit();

                    stateHandler.sendEmptyMessage(3);
                }
            } else {
                // stateHandler is null if no session was ever started here.
                if (stateHandler != null) {
                    stateHandler.sendEmptyMessage(3);
                }
            }

            if (audioThread != null) {
                if (audioThread.isAlive()) {
                    needToPostProcess = true;

                    audioHandler.removeMessages(3);
                    audioHandler.removeMessages(1);
                    audioHandler.sendEmptyMessage(2);
                    audioHandler.sendEmptyMessage(4);
                    audioThread.quitSafely();
                } else {
                    audioThread.quit();

                    // A dead or missing audio thread also sends 3, so stateHandler can get this
                    // code once per thread in a single call.
                    stateHandler.sendEmptyMessage(3);
                }
            } else {
                if (stateHandler != null) {
                    stateHandler.sendEmptyMessage(3);
                }
            }

            if (frameThread != null) {
                if (frameThread.isAlive()) {
                    frameHandler.removeMessages(1);
                    frameThread.quitSafely();
                } else {
                    frameThread.quit();
                }
                // The detector thread is cleared here and a new one is made by the next
                // startThreads call; the recorded foreground packages are reset with it.
                frameThread = null;
                ForegroundDetector.clearForegroundPackages();
            }

            // Only a stop that caught a live thread marks the session ended and reports a
            // recording length.
            if (needToPostProcess) {
                sessionEnded = true;

                if (captureSession.getSessionType() == CaptureSession.SessionType.RECORD) {
                    Bundle recordParams = new Bundle();
                    // The duration is converted from microseconds to seconds, for example 90500000
                    // us becomes 90.5.
                    float durationSeconds = captureSession.getDurationUs() / 1000000.0f;
                    recordParams.putFloat("video_length", durationSeconds);
                    recordParams.putFloat("event_duration", durationSeconds);
                    recordParams.putString("game_id", captureSession.getGameServerID());
                    AppEventTracker.trackEventWithExtras(this, Event.Name.RECORD_VIDEO, recordParams);
                }
            }
        }
    }

    public synchronized boolean isOverlayShowing() {
        return overlayController != null;
    }

    public synchronized boolean isCapturing() {
        // Capture counts as running while either encoder thread is alive, including while threads
        // finish queued work after a stop request.
        return (videoThread != null && videoThread.isAlive()) || (audioThread != null && audioThread.isAlive());
    }

    /**
     * This is true only when threads are still alive and a stop was already requested. When
     * nothing is running it is false, so stopCaptureThreads still goes ahead in that case.
     */
    public synchronized boolean isRecordingStopped() {
        boolean isRecordingStopped = false;

        if (isCapturing()) {
            isRecordingStopped = sessionEnded;
        }

        return isRecordingStopped;
    }

    public CaptureSession getCaptureSession() {
        return captureSession;
    }

    public void showCaptureError() {
        // The error message depends on the session type: RECORD gets the recording message, and
        // every other type gets the broadcast message.
        if(CaptureSession.SessionType.RECORD == captureSession.getSessionType()){

            showErrorAndStop(R.string.captureErrorRecord);
        }else{

            showErrorAndStop(R.string.captureErrorBroadcast);
        }
    }

    public void shutDown() {
        if (startId != null) {
            // stopSelf with an id stops the service only if that id is from the latest start
            // request. stopForeground(true) also removes the notification.
            stopSelf(startId);
        } else {
            stopSelf();
        }
        stopForeground(true);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The listener list is created here, and the wifi receiver is registered here, so both
        // last as long as this service instance.
        listeners = new CopyOnWriteArrayList<ListenerRegistration>();

        sessionEnded = false;

        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiReceiver = new WifiStateReceiver(this);
        registerReceiver(wifiReceiver, mIntentFilter);

        // This is the base theme.
        setTheme(R.style.AppTheme);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Threads and the overlay are released before the receivers are unregistered.
        releaseResources();

        if (overlayStopReceiver != null) {
            unregisterReceiver(overlayStopReceiver);
        }

        listeners.clear();

        // This receiver is always registered in onCreate, so it can always be unregistered here.
        unregisterReceiver(wifiReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;

        int startMode = START_NOT_STICKY;
        boolean validIntent = false;
        // A missing code reads as 0, which is RESULT_CANCELED; the capture branch treats that as
        // invalid.
        int resultCode = intent.getIntExtra("MediaProjectionCode", 0);
        Intent mediaProjectionData = intent.getParcelableExtra("MediaProjectionData");

        // The overlay flag is checked first. An intent with both flags set only shows the overlay.
        if (intent.getBooleanExtra("ShowOverlay", false)) {
            Game game = new Gson().fromJson(intent.getStringExtra("Game"), Game.class);
            validIntent = game != null;

            if (validIntent) {
                showOverlay(resultCode, mediaProjectionData, game);
            }
        } else if (intent.getBooleanExtra("StartCapturingImmediately", false)) {
            CaptureSession captureSession = new Gson().fromJson(intent.getStringExtra("CaptureSession"), CaptureSession.class);
            // Missing extras fall back to these defaults: microphone on, 2000000 bit rate and 720
            // for the smaller dimension.
            final boolean microphoneEnabled = intent.getBooleanExtra("MicrophoneEnabled", true);
            final int bitRate = intent.getIntExtra("RequestedBitRate", 2000000);
            final int resolutionOfMinDimension = intent.getIntExtra("RequestedResolutionOfMinDimen", 720);

            wifiOnly = intent.getBooleanExtra("WifiOnly", false);

            // A session is started only with a granted result code, projection data and a session
            // that parses.
            validIntent = resultCode != 0 && mediaProjectionData != null && captureSession != null;

            if (validIntent) {
                initProjectionAndStart(resultCode, mediaProjectionData, captureSession, microphoneEnabled,bitRate,resolutionOfMinDimension);
            }
        }

        IntentFilter stopFilter = new IntentFilter();
        stopFilter.addAction("com.norratia.app.service.removeOverlayAndStopCapturing");

        // The stop receiver is replaced on every start command, even an invalid one, so only one
        // is registered at a time.
        if (overlayStopReceiver != null) {
            unregisterReceiver(overlayStopReceiver);
        }
        registerOverlayReceiver(stopFilter);

        // Only a valid request promotes the service to the foreground with the idle notification.
        // It also returns START_REDELIVER_INTENT so the system can redeliver this intent; invalid
        // requests return START_NOT_STICKY.
        if (validIntent) {
            NotificationUtils.setContext(this.getApplicationContext());
            startForeground(NotificationUtils.notificationId,
                    NotificationUtils.createIdleNotification());
            startMode = START_REDELIVER_INTENT;
        }

        return startMode;
    }
}
