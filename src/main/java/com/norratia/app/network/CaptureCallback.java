package com.norratia.app.network;

/**
 * What the capture service hears about the capture and the network it streams over.
 */
public interface CaptureCallback {

    void onCaptureStarted();

    /**
     * The device has lost its Wi-Fi connection.
     */
    void onWifiUnavailable();
}
