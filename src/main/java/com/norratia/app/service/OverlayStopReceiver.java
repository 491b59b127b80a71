package com.norratia.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the Stop action of the streaming notification
 * ("com.norratia.app.service.removeOverlayAndStopCapturing"): the overlay is removed and capture
 * stops. The stream's stop request follows once both capture threads have ended.
 */
class OverlayStopReceiver extends BroadcastReceiver {
    final CaptureService service;

    OverlayStopReceiver(CaptureService captureService) {
        this.service = captureService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.service.stopCapture();
    }
}
