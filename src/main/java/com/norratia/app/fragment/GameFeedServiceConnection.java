/*
 * Capture-service connection that notifies its FeedFragment once the service is bound.
 * super.onServiceConnected runs first, so the base connection has handled the binder before
 * onCaptureServiceConnected() is called.
 */
package com.norratia.app.fragment;

import android.content.ComponentName;
import android.os.IBinder;

import com.norratia.app.service.CaptureServiceConnection;

class GameFeedServiceConnection extends CaptureServiceConnection {
    final FeedFragment fragment;

    GameFeedServiceConnection(FeedFragment feedFragment) {
        this.fragment = feedFragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        this.fragment.onCaptureServiceConnected();
    }
}
