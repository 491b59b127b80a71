/*
 * Plays the single media file named by the "arg_path" intent extra, with replay-specific controls
 * that toggleControls may always hide. onStart and onStop bracket a REPLAY_VIDEO_VIEW analytics
 * event, and onStop sends the play and buffering totals, which getAnalyticsExtras then resets. The
 * screen orientation follows the video's shape once its size is known.
 */
package com.norratia.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.view.ReplayMediaControls;

public class ReplayPlayerActivity extends PlayerActivity {

	/**
	 * Path of the media to play.
	 */
	private String mediaPath;

	@Override
	public Uri getMediaUri() {
		// Without "arg_path" this is null, so onResume() never starts the receiver and
		// buildRendererBuilder() would show the error dialog.
		return (mediaPath != null) ? Uri.parse(mediaPath) : null;
	}

	/**
	 * Required for ControlButtonClickListener
	 */
	@Override
	public void onBackButtonClicked() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent.hasExtra("arg_path")) {
			mediaPath = intent.getStringExtra("arg_path");
		}

		// The controls must exist before a player is prepared, because preparePlayer and
		// toggleControls use mediaControls without a null check. They start hidden and anchored to
		// the parent view.
		mediaControls = new ReplayMediaControls(this);
		mediaControls.hide(false);
		mediaControls.setAnchorView(parentView);
		mediaControls.setControlButtonClickListener(this);
	}

	/**
	 * Required for {@link com.norratia.app.view.MediaControls.ControlButtonClickListener}
	 */
	@Override
	public void onGameButtonClicked() {
	}

	@Override
	public void onStart() {
		super.onStart();
		AppEventTracker.startEvent(this, Event.Name.REPLAY_VIDEO_VIEW);
	}


	@Override
	public void onStop() {
		super.onStop();
		// getAnalyticsExtras first adds any still-open play or buffering period, so time up to the
		// stop is counted.
		Bundle extras = getAnalyticsExtras();
		AppEventTracker.endEvent(this, Event.Name.REPLAY_VIDEO_VIEW, extras);
	}

	@Override
	public void onVideoSizeChanged(int width, int height,
	                               float pixelWidthAspectRatio) {
		super.onVideoSizeChanged(width, height, pixelWidthAspectRatio);

		int current = getRequestedOrientation();
		// Example: a 720x1280 video has height greater than width and asks for portrait, while a
		// square video falls through to sensor landscape.
		int next = height > width ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		if (next != current) {
			setRequestedOrientation(next);
			mediaControls.show(3000, true);
		}
	}

	/**
	 * Simply returns true.
	 */
	@Override
	protected boolean canShowControls() {
		return true;
	}
}
