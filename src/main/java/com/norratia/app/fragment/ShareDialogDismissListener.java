/*
 * Marks the share fragment as dismissed whenever the dialog this listener is attached to closes,
 * however it was closed.
 */
package com.norratia.app.fragment;

import android.content.DialogInterface;

class ShareDialogDismissListener implements DialogInterface.OnDismissListener {
    final ShareFragment fragment;

    ShareDialogDismissListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.fragment.dismissed = true;
    }
}
