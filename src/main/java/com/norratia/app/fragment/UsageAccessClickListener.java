/*
 * Dialog button handler that opens the system Usage Access settings screen. If no activity handles
 * that intent, the ActivityNotFoundException is caught and the click does nothing.
 */
package com.norratia.app.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

class UsageAccessClickListener implements DialogInterface.OnClickListener {
    final FeedFragment fragment;

    UsageAccessClickListener(FeedFragment feedFragment) {
        this.fragment = feedFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so settings open in their own task.
            intent.addFlags(268435456);
            this.fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
