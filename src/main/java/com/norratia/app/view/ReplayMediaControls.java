package com.norratia.app.view;

import android.content.Context;

/**
 * Controls for replaying a local recording: the video controls (play, pause, replay, scrubber,
 * fullscreen, back) with no server video behind them, so share, game and like stay inactive.
 */
public class ReplayMediaControls extends VideoMediaControls {

    public ReplayMediaControls(final Context context) {
        super(context, null);
    }
}
