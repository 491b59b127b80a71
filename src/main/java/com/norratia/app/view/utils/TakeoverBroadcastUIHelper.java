/*
 * Provides the broadcast-mode wording and view state for TakeoverUIHelper. Each getter returns a
 * string resource id. The update methods hide the paused label and the game-time view, and set the
 * stop button to the broadcast text. One shared instance is created lazily by getInstance.
 */
package com.norratia.app.view.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norratia.app.R;
import com.norratia.app.model.CaptureSession;

public class TakeoverBroadcastUIHelper implements TakeoverUIHelper {

    private static TakeoverBroadcastUIHelper sInstance;

    private TakeoverBroadcastUIHelper() {}

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static TakeoverBroadcastUIHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TakeoverBroadcastUIHelper();
        }
        return sInstance;
    }

    @Override
    public int getCaptureErrorTitleId() {
        return R.string.broadcastingError;
    }

    @Override
    public int getCaptureStartErrorTextId() {
        return R.string.thereWasAnErrorStartingBroadcasting;
    }

    @Override
    public int getEnableCaptureId() {
        return R.string.enableBroadcasting;
    }

    @Override
    public int getNeedUsagePermissionId() {
        return R.string.needUsagePermissionsBroadcast;
    }

    @Override
    public int getNothingCapturedTextId() {
        return R.string.norratiaHasntBroadcasted;
    }

    @Override
    public int getNothingCapturedTitleId() {
        return R.string.nothingBroadcastedYet;
    }

    @Override
    public int getStopCapturingStringId() {
        return R.string.stopBroadcasting;
    }

    @Override
    public void updateCapturePausedText(TextView textView) {
        // Hides the label without changing its text, so TakeoverRecordUIHelper must make it
        // visible again before using it.
        textView.setVisibility(View.GONE);
    }

    @Override
    public void updateGameTimeView(Activity activity, TextView currentGameTimeTextView, CaptureSession captureSession) {
        // The activity and session are not read; the view is simply hidden.
        currentGameTimeTextView.setVisibility(View.GONE);
    }

    @Override
    public void updateStopCapturingText(TextView textView) {
        // Uses the same resource id that getStopCapturingStringId returns.
        textView.setText(R.string.stopBroadcasting);
    }
}
