/*
 * When a dialog is dismissed, clears the activity's fullScreen flag and then calls the activity's
 * onBackPressed, in that order.
 */
package com.norratia.app.activity;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final StreamPlayerActivity activity;

    DismissListener(StreamPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.fullScreen = false;
        this.activity.onBackPressed();
    }
}
