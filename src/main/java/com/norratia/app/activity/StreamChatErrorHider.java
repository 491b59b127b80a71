/*
 * Runnable posted after a chat post reply that fades the stream activity's message banner out, and
 * does nothing when the banner view is null.
 */
package com.norratia.app.activity;

class StreamChatErrorHider implements Runnable {
    final StreamChatPostCallback callback;

    StreamChatErrorHider(final StreamChatPostCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.activity.messageErrorContainer != null) {
            callback.activity.messageErrorContainer.fade(false);
        }
    }
}
