/*
 * Dismiss handler that finishes the player activity once its dialog closes, so closing the dialog
 * also leaves the screen.
 */
package com.norratia.app.activity;

import android.content.DialogInterface;

class PlayerDismissListener implements DialogInterface.OnDismissListener {
    final PlayerActivity activity;

    PlayerDismissListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        activity.finish();
    }
}
