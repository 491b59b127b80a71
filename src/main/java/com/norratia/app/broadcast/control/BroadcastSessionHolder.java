/*
 * Groups the objects one broadcast session shares (broadcast settings, capture settings, face cam
 * state and the capture service) into a holder with public, reassignable fields. The constructor
 * stores each argument exactly as given, nulls included, and performs no checks.
 */
package com.norratia.app.broadcast.control;

import com.norratia.app.model.broadcast.BroadcastSettings;
import com.norratia.app.model.broadcast.CaptureSettings;
import com.norratia.app.model.broadcast.FaceKamState;
import com.norratia.app.service.CaptureService;

public class BroadcastSessionHolder {

    public BroadcastSettings broadcastSettings;
    public CaptureSettings captureSettings;
    public FaceKamState faceKamState;
    public CaptureService captureService;

    public BroadcastSessionHolder(BroadcastSettings broadcastSettings,
            CaptureSettings captureSettings, FaceKamState faceKamState,
            CaptureService captureService) {
        this.broadcastSettings = broadcastSettings;
        this.captureSettings = captureSettings;
        this.faceKamState = faceKamState;
        this.captureService = captureService;
    }

}
