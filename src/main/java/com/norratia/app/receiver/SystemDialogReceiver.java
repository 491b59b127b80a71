package com.norratia.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norratia.app.broadcast.control.BroadcastPresenter;

/**
 * Registered for Intent.ACTION_CLOSE_SYSTEM_DIALOGS while the broadcast panel is open: the home or
 * recent-apps key collapses the panel back to the faceKam, which also unregisters this receiver.
 */
public class SystemDialogReceiver extends BroadcastReceiver {
    final BroadcastPresenter presenter;

    public SystemDialogReceiver(BroadcastPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        presenter.collapsePanel();
    }
}
