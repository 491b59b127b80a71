package com.norratia.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reconnects the chat socket when a connected network appears.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    final StreamPlayerActivity activity;

    NetworkChangeReceiver(StreamPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No network, or one not yet connected, is ignored, and so is the sticky broadcast that
        // registering in onResume delivers (onResume has just connected). Disconnects never close
        // the socket here.
        if (!isInitialStickyBroadcast() && activeNetwork != null && activeNetwork.isConnected()) {
            this.activity.connectSocket();
        }
    }
}
