package com.norratia.app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Registered for WifiManager.NETWORK_STATE_CHANGED_ACTION; tells the callback when Wi-Fi is no
 * longer connected, so a Wi-Fi-only broadcast can stop.
 */
public class WifiStateReceiver extends BroadcastReceiver {
    final CaptureCallback callback;

    public WifiStateReceiver(CaptureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // Connecting states count as unavailable too; a broadcast without network info is ignored.
        if (networkInfo != null && !networkInfo.isConnected()) {
            callback.onWifiUnavailable();
        }
    }
}
