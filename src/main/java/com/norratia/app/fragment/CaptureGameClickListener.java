/*
 * Click listener that passes the session's game package name to FeedFragment.openGamePackage for
 * the fragment it was built with, reading that name only when the click arrives.
 */
package com.norratia.app.fragment;

import android.view.View;

import com.norratia.app.model.CaptureSession;

class CaptureGameClickListener implements View.OnClickListener {
    final FeedFragment fragment;
    final CaptureSession session;

    CaptureGameClickListener(FeedFragment feedFragment, CaptureSession captureSession) {
        this.fragment = feedFragment;
        this.session = captureSession;
    }

    @Override
    public void onClick(View view) {
        FeedFragment.openGamePackage(this.fragment, this.session.getGamePackageName());
    }
}
