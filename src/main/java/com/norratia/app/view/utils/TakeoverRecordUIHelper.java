/*
 * Provides the recording-mode wording and view state for TakeoverUIHelper. The getters return
 * recording string resource ids. The update methods show a paused label and the elapsed recording
 * time, which the broadcast helper hides. One shared instance is created lazily by getInstance.
 */
package com.norratia.app.view.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norratia.app.R;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.utils.DurationFormatter;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TakeoverRecordUIHelper implements TakeoverUIHelper {

    private static TakeoverRecordUIHelper sInstance;

    private TakeoverRecordUIHelper() {}

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static TakeoverRecordUIHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TakeoverRecordUIHelper();
        }
        return sInstance;
    }

    @Override
    public int getCaptureErrorTitleId() {
        return R.string.recordingError;
    }

    @Override
    public int getCaptureStartErrorTextId() {
        return R.string.thereWasAnErrorStartingRecording;
    }

    @Override
    public int getEnableCaptureId() {
        return R.string.enableRecording;
    }

    @Override
    public int getNeedUsagePermissionId() {
        return R.string.needUsagePermissions;
    }

    @Override
    public int getNothingCapturedTextId() {
        return R.string.norratiaHasntRecorded;
    }

    @Override
    public int getNothingCapturedTitleId() {
        return R.string.nothingRecordedYet;
    }

    @Override
    public int getStopCapturingStringId() {
        return R.string.stopRecording;
    }

    @Override
    public void updateCapturePausedText(TextView textView) {
        // Visibility is set explicitly because the same kind of label is hidden with GONE in
        // broadcast mode.
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.recordingPaused);
    }

    @Override
    public void updateGameTimeView(Activity activity, TextView currentGameTimeTextView, CaptureSession captureSession) {
        currentGameTimeTextView.setVisibility(View.VISIBLE);
        // The session duration is in microseconds, so that unit is passed along to
        // DurationFormatter. The result fills the format placeholder in the timeRecorded string.
        // Locale.ENGLISH keeps formatting independent of the device locale. captureSession must be
        // non-null.
        currentGameTimeTextView.setText(String.format(
                Locale.ENGLISH,
                activity.getString(R.string.timeRecorded),
                DurationFormatter.formatDuration(TimeUnit.MICROSECONDS, captureSession.getDurationUs())));
    }

    @Override
    public void updateStopCapturingText(TextView textView) {
        textView.setText(R.string.stopRecording);
    }
}
