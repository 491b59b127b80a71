/*
 * On any click of its view, calls fade(false) on the activity's message error container; the
 * clicked view itself is not used.
 */
package com.norratia.app.activity;

import android.view.View;

class MessageErrorClickListener implements View.OnClickListener {
    final StreamPlayerActivity activity;

    MessageErrorClickListener(StreamPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.messageErrorContainer.fade(false);
    }
}
