/*
 * Binds a Context to a Service and relays connection events to registered BroadcastCallback
 * listeners: connection calls onReady, disconnection onFailed and unbind onFinished. bind issues
 * at most one outstanding request, and bindRequested records whether the system accepted it, so
 * unbind only unbinds what was bound.
 */
package com.norratia.app.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norratia.app.broadcast.BroadcastCallback;

import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceBinder implements ServiceConnection {

    private boolean bound = false;
    private boolean bindRequested = false;
    /**
     * A copy-on-write list lets listeners be added or removed, even from inside a callback,
     * without disturbing a notification loop already running.
     */
    private CopyOnWriteArrayList<BroadcastCallback> listeners = new CopyOnWriteArrayList<BroadcastCallback>();

    private void notifyListeners(
            final ServiceStatus serviceStatus) {

        for (final BroadcastCallback broadcastCallback : listeners) {
            if (broadcastCallback != null) {
                switch (serviceStatus) {
                case CONNECTED:
                    broadcastCallback.onReady();
                    break;
                case DISCONNECTED:
                    broadcastCallback.onFailed();
                    break;
                case UNBOUND:
                    broadcastCallback.onFinished();
                    break;
                }
            }
        }
    }

    public void unbind(
            Context context) {

        // Listeners hear UNBOUND even when no bind was ever requested.
        notifyListeners(ServiceStatus.UNBOUND);

        if (bindRequested) {
            bindRequested = false;
            bound = false;
            context.unbindService(this);
        }
    }

    public void addListener(
            final BroadcastCallback broadcastCallback) {

        listeners.add(broadcastCallback);
    }

    public boolean bind(
            final Context context,
            final Class<?> service) {

        if (!bindRequested) {
            // bindService returns false when the service cannot be bound, which leaves
            // bindRequested false so a later call tries again.
            bindRequested = context.bindService(new Intent(context, service), this, Context.BIND_AUTO_CREATE);
        }

        return bindRequested;
    }

    public void removeListener(
            final BroadcastCallback broadcastCallback) {

        listeners.remove(broadcastCallback);
    }

    public boolean isConnected() {
        return bound;
    }

    @Override
    public void onServiceConnected(
            final ComponentName name,
            final IBinder service) {

        // Listeners run before bound is set, so isConnected still returns false inside onReady.
        notifyListeners(ServiceStatus.CONNECTED);

        bound = true;
    }

    @Override
    public void onServiceDisconnected(
            final ComponentName name) {

        notifyListeners(ServiceStatus.DISCONNECTED);

        bound = false;
    }
}
