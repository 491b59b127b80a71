/*
 * Dialog button handler that starts a RECORD capture session for the stored game and request code.
 * Unlike the broadcast handler, it does not check login first.
 */
package com.norratia.app.fragment;

import android.content.DialogInterface;

import com.norratia.app.model.CaptureSession;
import com.norratia.app.server.model.Game;

class DialogRecordClickListener implements DialogInterface.OnClickListener {
    final FeedFragment fragment;
    final Game game;
    final int requestCode;

    DialogRecordClickListener(FeedFragment feedFragment, Game game, int requestCode) {
        this.fragment = feedFragment;
        this.game = game;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface p0, int p1) {
        FeedFragment.startGameSession(this.fragment, this.game, this.requestCode, CaptureSession.SessionType.RECORD);
    }
}
