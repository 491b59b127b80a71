/*
 * Passes every click on its view to the activity's heartButtonClick, handing over the clicked view
 * unchanged.
 */
package com.norratia.app.activity;

import android.view.View;

class HeartClickListener implements View.OnClickListener {
    final StreamPlayerActivity activity;

    HeartClickListener(StreamPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.heartButtonClick(view);
    }
}
