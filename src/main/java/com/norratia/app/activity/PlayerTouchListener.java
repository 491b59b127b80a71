package com.norratia.app.activity;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    PlayerTouchListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press toggles the controls. A release goes through performClick so click handling
            // still fires.
            activity.toggleControls();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        // Every touch event is consumed.
        return true;
    }
}
