/*
 * Starts a broadcast capture by reading values from the broadcast and capture settings and passing
 * them to the capture service in a single call. The constructor only stores its four
 * collaborators, and the face cam state is kept but not read here.
 */
package com.norratia.app.broadcast.control;

import com.norratia.app.model.CaptureSession;
import com.norratia.app.model.broadcast.BroadcastSettings;
import com.norratia.app.model.broadcast.CaptureSettings;
import com.norratia.app.model.broadcast.FaceKamState;
import com.norratia.app.service.CaptureService;
import com.norratia.app.utils.StreamQualityHelper;

public class BroadcastStarter {
    public BroadcastSettings broadcastSettings;
    public CaptureSettings captureSettings;
    public CaptureService captureService;
    public FaceKamState faceKamState;

    public BroadcastStarter(BroadcastSettings broadcastSettings, CaptureSettings captureSettings, CaptureService captureService, FaceKamState faceKamState) {
        this.broadcastSettings = broadcastSettings;
        this.captureSettings = captureSettings;
        this.captureService = captureService;
        this.faceKamState = faceKamState;
    }

    public void startBroadcast() {
        // Each call builds a new broadcast-type session for the selected game. Bitrate and height
        // both come from the same stream quality and are unboxed with intValue, so a null from the
        // helper would throw NullPointerException.
        this.captureService.startCaptureService(this.captureSettings.getMediaProjectionResultCode(), this.captureSettings.getMediaProjectionData(), new CaptureSession(this.captureSettings.getGame(), CaptureSession.SessionType.BROADCAST), this.broadcastSettings.isMicrophoneEnabled(), this.broadcastSettings.isWifiOnly(), StreamQualityHelper.getQualityBitrate(this.broadcastSettings.getStreamQuality()).intValue(), StreamQualityHelper.getQualityHeight(this.broadcastSettings.getStreamQuality()).intValue());
    }
}
