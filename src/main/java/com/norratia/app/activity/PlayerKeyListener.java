/*
 * Key listener that forwards only the media play/pause key to the activity's media controls and
 * returns their result; every other key returns false and goes on to default handling.
 */
package com.norratia.app.activity;

import android.view.KeyEvent;
import android.view.View;

class PlayerKeyListener implements View.OnKeyListener {
    final PlayerActivity activity;

    PlayerKeyListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        boolean retval = false;
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            retval = activity.mediaControls.dispatchKeyEvent(keyEvent);
        }
        return retval;
    }
}
