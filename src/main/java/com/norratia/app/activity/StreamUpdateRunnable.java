package com.norratia.app.activity;

import com.norratia.app.view.StreamMediaControls;

/**
 * Refreshes the media controls and views from the current stream.
 */
class StreamUpdateRunnable implements Runnable {
    final StreamPlayerActivity activity;

    StreamUpdateRunnable(StreamPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((StreamMediaControls) this.activity.mediaControls).updateViewsFrom(this.activity.stream);
        this.activity.updateViews();
        // Live mode is set only once playback is ready and the stream is live.
        this.activity.playerController.setLiveMode(this.activity.playbackReady && this.activity.stream.live);
    }
}
