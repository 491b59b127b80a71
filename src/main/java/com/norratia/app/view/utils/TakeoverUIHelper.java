/*
 * Separates the wording and label handling that differ between capture modes. The getters return
 * Android string resource ids, and the update methods adjust the given TextViews.
 * TakeoverRecordUIHelper and TakeoverBroadcastUIHelper implement it as singletons.
 */
package com.norratia.app.view.utils;

import android.app.Activity;
import android.widget.TextView;

import com.norratia.app.model.CaptureSession;

public interface TakeoverUIHelper {
    public int getCaptureErrorTitleId();

    public int getCaptureStartErrorTextId();

    public int getEnableCaptureId();

    public int getNeedUsagePermissionId();

    public int getNothingCapturedTextId();

    public int getNothingCapturedTitleId();

    public int getStopCapturingStringId();

    public void updateCapturePausedText(TextView textView);

    public void updateGameTimeView(Activity activity, TextView currentGameTimeTextView, CaptureSession captureSession);

    public void updateStopCapturingText(TextView textView);
}
