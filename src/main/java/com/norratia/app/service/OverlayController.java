/*
 * Builds and owns the on-screen broadcast overlay for one capture. The constructor creates the
 * shared settings, face-cam state and views, and wires them into a BroadcastPresenter for the
 * capture window and a BroadcastPanelPresenter for the control panel. It also registers itself as
 * a frame listener, so dropped-frame reports reach broadcast analytics. start attaches both
 * presenters and then minimizes the capture view on a later message-loop pass. stop detaches both
 * and unregisters the frame listener.
 */
package com.norratia.app.service;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.view.WindowManager;

import com.norratia.app.broadcast.control.BroadcastAnalytics;
import com.norratia.app.broadcast.control.BroadcastPanelPresenter;
import com.norratia.app.broadcast.control.BroadcastPresenter;
import com.norratia.app.broadcast.control.BroadcastSessionHolder;
import com.norratia.app.broadcast.control.BroadcastStarter;
import com.norratia.app.broadcast.control.FaceKamPanelController;
import com.norratia.app.broadcast.control.PopupIndicatorController;
import com.norratia.app.encoder.FrameListener;
import com.norratia.app.encoder.FrameListenerRegistry;
import com.norratia.app.encoder.FrameType;
import com.norratia.app.model.broadcast.BroadcastSettings;
import com.norratia.app.model.broadcast.CaptureSettings;
import com.norratia.app.model.broadcast.FaceKamState;
import com.norratia.app.server.model.Game;
import com.norratia.app.utils.TextFormatter;
import com.norratia.app.view.broadcast.FaceKamView;
import com.norratia.app.view.broadcast.PopupPanelView;

public class OverlayController implements FrameListener {

    private static final String TAG = OverlayController.class.getSimpleName();
    private BroadcastPanelPresenter panelController;
    /**
     * Package-private so PostStartRunnable can call minimizeToCorner on it.
     */
    BroadcastPresenter captureController;
    private FaceKamState faceKamState;
    private BroadcastSettings broadcastSettings;
    private PopupPanelView popupPanelView;
    private CaptureSettings captureSettings;
    private FaceKamView faceKamView;

    /**
     * The game must be non-null, because its name seeds the default broadcast title.
     */
    public OverlayController(Context context, WindowManager windowManager,
                             CameraManager cameraManager, CaptureService captureService,
                             int resultCode, Intent resultData, Game game) {
        // broadcastSettings, captureSettings and faceKamState are single shared instances, so
        // edits made through the panel are seen by the session holder and the starter.
        broadcastSettings  = new BroadcastSettings(TextFormatter.defaultBroadcastTitle(context, game.name));
        captureSettings    = new CaptureSettings(resultCode, resultData, game);
        faceKamState       = new FaceKamState(context);
        // faceKamView and popupPanelView are likewise shared by both presenters, each getting its
        // own controller around the same views.
        faceKamView        = new FaceKamView(windowManager, cameraManager, windowManager.getDefaultDisplay(), context);
        popupPanelView     = new PopupPanelView(context, windowManager, broadcastSettings);
        captureController  = new BroadcastPresenter(
                new BroadcastSessionHolder(broadcastSettings, captureSettings, faceKamState, captureService),
                new FaceKamPanelController(faceKamView, popupPanelView)
        );
        panelController  = new BroadcastPanelPresenter(
                new BroadcastStarter(broadcastSettings, captureSettings, captureService, faceKamState),
                new PopupIndicatorController(popupPanelView,faceKamView)
        );
        // Registration starts at construction, not at start; it lasts until stop is called.
        FrameListenerRegistry.register(this);
    }

    /**
     * The panel is attached before the capture window, and minimizing is deferred so it runs after
     * both attachments.
     */
    public void start() {
        panelController.attachPanel();
        captureController.attachToWindow();
        // minimize on a later pass of the message loop
        new Handler().post(new PostStartRunnable(this));
    }

    @Override
    public void onFrame(FrameType framePriority, long durationUs, int bufferSizeBytes) {
        BroadcastAnalytics analytics = BroadcastAnalytics.create(captureSettings, broadcastSettings);
        analytics.logPacketDrop(framePriority, durationUs);
    }

    public void stop() {
        captureController.detach();
        panelController.detachPanel();
        FrameListenerRegistry.unregister(this);
    }
}
