/*
 * Dialog button handler that stops capturing by raising the fragment's captureChanged flag and
 * then calling applyCaptureChange(), in the same order the start listener uses.
 */
package com.norratia.app.fragment;

import android.content.DialogInterface;

class CaptureStopClickListener implements DialogInterface.OnClickListener {
    final CaptureStartClickListener listener;

    CaptureStopClickListener(CaptureStartClickListener captureStartClickListener) {
        this.listener = captureStartClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.fragment.captureChanged = true;
        this.listener.fragment.applyCaptureChange();
    }
}
