/*
 * Debounced click handler for the video screen's heart control; the butterknife base class filters
 * rapid repeat clicks before doClick calls the activity's heartButtonClick.
 */
package com.norratia.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VideoHeartClickListener extends DebouncingOnClickListener {
    final VideoPlayerActivity$$ViewBinder binder;
    final VideoPlayerActivity activity;

    VideoHeartClickListener(final VideoPlayerActivity$$ViewBinder binder,
                            final VideoPlayerActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(final View view) {
        activity.heartButtonClick();
    }
}
