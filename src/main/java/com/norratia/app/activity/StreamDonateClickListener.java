/*
 * Debounced click handler for the stream screen's donate control; the butterknife base class
 * filters rapid repeat clicks before doClick opens the activity's donate dialog.
 */
package com.norratia.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StreamDonateClickListener extends DebouncingOnClickListener {
    final StreamPlayerActivity$$ViewBinder binder;
    final StreamPlayerActivity activity;

    StreamDonateClickListener(final StreamPlayerActivity$$ViewBinder binder,
                              final StreamPlayerActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(final View view) {
        activity.showDonateDialog();
    }
}
