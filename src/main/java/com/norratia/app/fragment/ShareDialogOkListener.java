/*
 * Completes sharing by calling the share fragment's finishShare, whichever dialog button it is
 * attached to.
 */
package com.norratia.app.fragment;

import android.content.DialogInterface;

class ShareDialogOkListener implements DialogInterface.OnClickListener {
    final ShareFragment fragment;

    ShareDialogOkListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.finishShare();
    }
}
