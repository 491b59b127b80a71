/*
 * Dismiss handler that clears the activity's fullScreen flag and then runs its back-press
 * handling, so closing the dialog acts like pressing back.
 */
package com.norratia.app.activity;

import android.content.DialogInterface;

class VideoPlayerDismissListener implements DialogInterface.OnDismissListener {
    final VideoPlayerActivity activity;

    VideoPlayerDismissListener(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        activity.fullScreen = false;
        activity.onBackPressed();
    }
}
