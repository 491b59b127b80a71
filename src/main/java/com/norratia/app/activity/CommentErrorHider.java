/*
 * Runnable posted after a failed comment post that fades the activity's error banner out, and does
 * nothing when the banner view is null.
 */
package com.norratia.app.activity;

class CommentErrorHider implements Runnable {
    final CommentPostCallback callback;

    CommentErrorHider(final CommentPostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.activity.messageErrorContainer != null) {
            callback.activity.messageErrorContainer.fade(false);
        }
    }
}
