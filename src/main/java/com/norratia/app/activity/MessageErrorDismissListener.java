/*
 * Click handler that fades the activity's message error banner out when tapped, without waiting
 * for the delayed hide.
 */
package com.norratia.app.activity;

import android.view.View;

class MessageErrorDismissListener implements View.OnClickListener {
    final VideoPlayerActivity activity;

    MessageErrorDismissListener(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.messageErrorContainer.fade(false);
    }
}
