/*
 * Handles the connection-error dialog button: it dismisses the dialog, has the owning
 * BroadcastPresenter release its resources, marks the service to stop when capture finishes, and
 * only then stops the capture threads.
 */
package com.norratia.app.broadcast.control;

import android.content.DialogInterface;

class ConnectionErrorDialogListener implements DialogInterface.OnClickListener {

    final BroadcastPresenter owner;

    ConnectionErrorDialogListener(BroadcastPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.releaseResources();
        this.owner.model.broadcastSettings.setStopServiceOnCaptureFinish(true);
        this.owner.model.captureService.stopCaptureThreads();
    }
}
