package com.norratia.app.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * firstMatchTime is -1 while the sensor angle disagrees with the display rotation.
 */
class StreamOrientationListener extends OrientationEventListener {
    final StreamPlayerActivity activity;
    long firstMatchTime = -1;

    StreamOrientationListener(StreamPlayerActivity activity, Context context, int rate) {
        super(context, rate);
        this.activity = activity;
    }

    // Hands orientation back to the sensor once the device has matched the display rotation for over 500 ms.
    @Override
    public void onOrientationChanged(int orientation) {
        int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
        boolean orientationMatches = false;
        // Each display rotation accepts a roughly 60 degree sensor window; for example,
        // Surface.ROTATION_90 matches 241 to 299. A reading of -1 matches nothing.
        switch (rotation) {
            case Surface.ROTATION_0:
                // The window around zero wraps, covering 0 to 29 and 331 to 359.
                if ((orientation >= 0 && orientation < 30) || (orientation > 330 && orientation < 360)) {
                    orientationMatches = true;
                    break;
                }
                break;
            case Surface.ROTATION_90:
                if (orientation > 240 && orientation < 300) {
                    orientationMatches = true;
                    break;
                }
                break;
            case Surface.ROTATION_180:
                if (orientation > 150 && orientation < 210) {
                    orientationMatches = true;
                    break;
                }
                break;
            case Surface.ROTATION_270:
                if (orientation > 60 && orientation < 120) {
                    orientationMatches = true;
                    break;
                }
                break;
        }
        if (orientationMatches) {
            if (this.firstMatchTime == -1) {
                // The timer starts at the first matching reading.
                this.firstMatchTime = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - this.firstMatchTime > 500) {
                // Disabling activity.orientationListener makes the hand-back happen once.
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                this.activity.orientationListener.disable();
                return;
            }
            return;
        }
        // Any reading outside the window restarts the 500 ms wait.
        this.firstMatchTime = -1;
    }
}
