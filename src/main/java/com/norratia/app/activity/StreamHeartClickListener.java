/*
 * Debounced click handler for the stream screen's heart control; the butterknife base class
 * filters rapid repeat clicks before doClick calls heartButtonClick with the clicked view.
 */
package com.norratia.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StreamHeartClickListener extends DebouncingOnClickListener {
    final StreamPlayerActivity$$ViewBinder binder;
    final StreamPlayerActivity activity;

    StreamHeartClickListener(final StreamPlayerActivity$$ViewBinder binder,
                             final StreamPlayerActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(final View view) {
        activity.heartButtonClick(view);
    }
}
