/*
 * Dismiss listener that does nothing when the dialog closes; it stores the fragment but never
 * reads it.
 */
package com.norratia.app.fragment;

import android.content.DialogInterface;

class ShareDismissListener implements DialogInterface.OnDismissListener {
    final ShareFragment fragment;

    ShareDismissListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
