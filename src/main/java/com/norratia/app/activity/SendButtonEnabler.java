/*
 * Rx action that mirrors a Boolean stream onto the send button, activating and enabling it
 * together on true and turning both off on false.
 */
package com.norratia.app.activity;

class SendButtonEnabler implements rx.functions.Action1 {
    final VideoPlayerActivity activity;

    SendButtonEnabler(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void onNonEmptyChanged(final Boolean aBoolean) {
        activity.sendCommentButton.setActivated(aBoolean);
        activity.sendCommentButton.setEnabled(aBoolean);
    }

    @Override
    public void call(final Object o) {
        onNonEmptyChanged((Boolean) o);
    }
}
