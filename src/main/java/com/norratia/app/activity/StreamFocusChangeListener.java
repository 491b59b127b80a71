/*
 * Focus listener on the stream screen that passes each focus change, with the view and whether it
 * gained focus, straight to the activity's editTextFocusChange method.
 */
package com.norratia.app.activity;

import android.view.View;

class StreamFocusChangeListener implements View.OnFocusChangeListener {
    final StreamPlayerActivity$$ViewBinder binder;
    final StreamPlayerActivity activity;

    StreamFocusChangeListener(final StreamPlayerActivity$$ViewBinder binder,
                              final StreamPlayerActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        activity.editTextFocusChange(view, hasFocus);
    }
}
