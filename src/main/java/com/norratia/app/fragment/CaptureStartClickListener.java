/*
 * Decides what happens when the user ends a capture. With recorded frames it re-enables the main
 * tabs and, for a RECORD session, raises the fragment's captureChanged flag and starts the
 * recording session; any other session type is only logged. Without frames it shows a dialog whose
 * OK button reopens the game through CaptureRetryClickListener and whose neutral button stops
 * capturing through CaptureStopClickListener. Both receive this listener so they can reach its
 * fragment and session.
 */
package com.norratia.app.fragment;

import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.norratia.app.activity.MainActivity;
import com.norratia.app.model.CaptureSession;
import com.norratia.app.view.utils.TakeoverUIHelper;

class CaptureStartClickListener implements View.OnClickListener {
    final FeedFragment fragment;
    /**
     * Not final and package-visible; the dialog button listeners read it through this object.
     */
    CaptureSession session;
    private TakeoverUIHelper uiHelper;

    CaptureStartClickListener(FeedFragment feedFragment, CaptureSession captureSession, TakeoverUIHelper takeoverUIHelper) {
        this.fragment = feedFragment;
        this.session = captureSession;
        this.uiHelper = takeoverUIHelper;
    }

    @Override
    public void onClick(View v) {
        if (this.session.hasRecordedFrames()) {
            if (this.fragment.getActivity() instanceof MainActivity) {
                ((MainActivity) this.fragment.getActivity()).setTabsEnabled(true);
            }
            if (CaptureSession.SessionType.RECORD == this.session.getSessionType()) {
                // The flag is set before applyCaptureChange() runs, the same order
                // CaptureStopClickListener uses.
                this.fragment.captureChanged = true;
                this.fragment.applyCaptureChange();
                FeedFragment.startRecordingSession(this.fragment, this.session);
                return;
            }
            Log.e(FeedFragment.TAG, "Unexpected code path");
            return;
        }
        // The message resource is a format string whose one argument is the session's game server
        // name.
        new AlertDialog.Builder(this.fragment.getActivity()).setTitle(this.uiHelper.getNothingCapturedTitleId()).setMessage(String.format(this.fragment.getActivity().getResources().getString(this.uiHelper.getNothingCapturedTextId()), new Object[]{this.session.getGameServerName()})).setPositiveButton(android.R.string.ok, new CaptureRetryClickListener(this)).setNeutralButton(this.uiHelper.getStopCapturingStringId(), new CaptureStopClickListener(this)).show();
    }
}
