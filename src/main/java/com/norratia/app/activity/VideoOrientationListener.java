/*
 * Unlocks screen rotation once the device is held steadily at the rotation already on screen. Each
 * sensor reading is checked against the window for the display's current rotation. Once matching
 * readings span more than 500 ms, the requested orientation becomes SCREEN_ORIENTATION_USER and
 * the activity's orientation listener is disabled.
 */
package com.norratia.app.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.Surface;

class VideoOrientationListener extends OrientationEventListener {
    /**
     * Wall-clock time of the first reading in the current run of matches, or -1 while no run is in
     * progress.
     */
    long firstMatchTime = -1;

    final VideoPlayerActivity activity;

    VideoOrientationListener(final VideoPlayerActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(final int orientation) {
        // Surface.ROTATION_0 to ROTATION_270 each pair with a 60 degree window of sensor angle centred on 0,
        // 270, 180 or 90.
        final int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        boolean isMatch = false;
        switch (displayRotation) {
            case Surface.ROTATION_0:
                isMatch = ((orientation >= 0 && orientation < 30) || (orientation > 330 &&
                        orientation < 360));
                break;
            case Surface.ROTATION_90:
                isMatch = orientation > 240 && orientation < 300;
                break;
            case Surface.ROTATION_180:
                isMatch = orientation > 150 && orientation < 210;
                break;
            case Surface.ROTATION_270:
                isMatch = orientation > 60 && orientation < 120;
                break;
        }
        if (isMatch) {
            if (firstMatchTime == -1) {
                firstMatchTime = System.currentTimeMillis();
            }
            // For example, a first match at 1000 ms and another at 1600 ms give 600 > 500, so
            // rotation unlocks; any non-matching reading in between restarts the wait.
            if (System.currentTimeMillis() - firstMatchTime > 500) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                activity.orientationListener.disable();
            }
        } else {
            firstMatchTime = -1;
        }
    }
}
