package com.norratia.app.activity;

import com.norratia.app.view.StreamMediaControls;

/**
 * Retries playback after a player error: refreshes the media controls from the current stream and
 * prepares the player again.
 */
class StreamUpdateRunnable implements Runnable {
    final StreamPlayerActivity activity;

    StreamUpdateRunnable(StreamPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((StreamMediaControls) this.activity.mediaControls).updateViewsFrom(this.activity.currentStream);
        this.activity.preparePlayer();
        // Playback resumes only once playback is ready and the stream is live.
        this.activity.player.setPlayWhenReady(this.activity.playbackReady && this.activity.currentStream.live);
    }
}
