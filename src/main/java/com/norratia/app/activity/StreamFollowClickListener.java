/*
 * Debounced click handler for the stream screen's follow control; the butterknife base class
 * filters rapid repeat clicks before doClick calls the activity's followButtonClick.
 */
package com.norratia.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StreamFollowClickListener extends DebouncingOnClickListener {
    final StreamPlayerActivity$$ViewBinder binder;
    final StreamPlayerActivity activity;

    StreamFollowClickListener(final StreamPlayerActivity$$ViewBinder binder,
                              final StreamPlayerActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(final View view) {
        activity.followButtonClick();
    }
}
