/*
 * Dialog button handler that reopens the captured game, reaching the fragment and session through
 * the CaptureStartClickListener that built the dialog.
 */
package com.norratia.app.fragment;

import android.content.DialogInterface;

class CaptureRetryClickListener implements DialogInterface.OnClickListener {
    final CaptureStartClickListener listener;

    CaptureRetryClickListener(CaptureStartClickListener captureStartClickListener) {
        this.listener = captureStartClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads listener.session when clicked, so it sees any later change to that non-final
        // field.
        FeedFragment.openGamePackage(this.listener.fragment, this.listener.session.getGamePackageName());
    }
}
