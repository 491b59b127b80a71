/*
 * Dismiss handler that runs the profile activity's back-press handling when its dialog closes, so
 * dismissing the dialog acts like pressing back.
 */
package com.norratia.app.activity;

import android.content.DialogInterface;

class UserProfileDismissListener implements DialogInterface.OnDismissListener {
    final UserProfileActivity activity;

    UserProfileDismissListener(final UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        activity.onBackPressed();
    }
}
