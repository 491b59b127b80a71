/*
 * Overlay of stream details and toolbar buttons that sits on top of a video player: the
 * constructor inflates and binds the layout and sets the title and replay indicator, then
 * setAnchorView attaches the overlay to a ViewGroup and fills in the stream statistics. Visibility
 * is driven by runnables posted to the root view's queue, and show and hide remove any pending
 * ones first, so the most recent call decides the final state. The root's alpha is the visibility
 * signal read by isShowing, and setEnabled toggles clickability so hidden controls ignore taps.
 * Player state callbacks show the buffering spinner and bring the controls back, and a
 * self-reposting ticker refreshes the play time once per second while the controls are shown.
 */
package com.norratia.app.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer.ExoPlayer;
import com.norratia.app.R;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.server.model.sockets.SocketStream;
import com.norratia.app.utils.DurationFormatter;
import com.norratia.app.utils.TextFormatter;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

/**
 * Media controls overlay for a single stream.
 */
public class StreamMediaControls implements MediaControls {
    /**
     * Length of the fade-in and fade-out alpha animations.
     */
    private static final int FADE_DURATION_MS = 150;
    /**
     * Created in the constructor; it is added to the anchor view, and every runnable in this class
     * is posted to its queue.
     */
    RelativeLayout root;

    @Bind(R.id.buffering_progressbar) ProgressBar bufferingProgressBar;
    @Bind(R.id.error_container) ViewGroup errorContainer;
    @Bind(R.id.ended_container) ViewGroup endedContainer;
    @Bind(R.id.streamToolbar) ViewGroup streamToolbarViewGroup;
    @Bind(R.id.bottom_chrome_container) ViewGroup bottomChromeContainer;
    @Bind(R.id.live_indicator_textview) TextView liveIndicatorTextView;
    @Bind(R.id.replay_indicator_textview) TextView replayIndicatorTextView;
    @Bind(R.id.stream_views) TextView streamViewsTextView;
    @Bind(R.id.stream_length) TextView streamLengthTextView;
    @Bind(R.id.stream_length_container) ViewGroup streamLengthContainer;
    @Bind(R.id.stream_hearts) TextView streamHeartsTextView;
    @Bind(R.id.toolbarBackButton) View toolbarBackButton;
    @Bind(R.id.toolbarTitle) TextView toolbarTitle;
    @Bind(R.id.toolbarHeartButton) HeartButton toolbarHeartButton;
    @Bind(R.id.toolbarShareButton) View toolbarShareButton;
    @Bind(R.id.toolbarGameButton) ImageView toolbarGameButton;
    @Bind(R.id.streamPlayTimeTextView) TextView streamPlayTimeTextView;
    @Bind(R.id.fullscreen_imgview) ImageView fullscreenToggleButton;
    /**
     * Set through setControlButtonClickListener; back, gameAction and setFullscreenToggle do
     * nothing while it is null.
     */
    private ControlButtonClickListener mControlButtonClickListener;
    /**
     * Supplied to the constructor; heartStream forwards heart button clicks to it.
     */
    private View.OnClickListener mHeartClickListener;


    /**
     * Cancels any running fade before zeroing alpha; otherwise an unfinished fade-in could raise
     * the alpha again after the hide.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setEnabled(false);
            root.animate().cancel();
            root.setAlpha(0.0f);
        }
    };

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            setEnabled(true);
            root.animate().cancel();
            root.setAlpha(1.0f);
        }
    };

    /**
     * Clicks are enabled as the fade starts, so the controls respond while still becoming visible.
     */
    private Runnable fadeInRunnable = new Runnable() {
        @Override
        public void run() {
            setEnabled(true);
            root.animate().alpha(1.0f).setDuration(FADE_DURATION_MS);
        }
    };

    /**
     * Clicks are disabled as the fade starts, so taps on the fading controls are ignored.
     */
    private Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            setEnabled(false);
            root.animate().alpha(0.0f).setDuration(FADE_DURATION_MS);
        }
    };

    /**
     * Stream shown by these controls; the ticker, onError and setAnchorView read its fields.
     */
    Stream stream;
    /**
     * Shows the time elapsed since started_at; for example, a start 90,000 ms ago is formatted
     * from 90000 milliseconds. It stops rescheduling itself when started_at is null, and hide
     * removes any pending copy.
     */
    Runnable updateStreamPlayTimeRunnable = new Runnable() {
        private static final int UPDATE_FREQUENCY_MS = 1000;

        @Override
        public void run() {
            if (stream.started_at != null) {
                long startTime = stream.started_at.getTime();
                long currentTime = System.currentTimeMillis();
                long durationMillis = currentTime - startTime;
                streamPlayTimeTextView.setText(DurationFormatter.formatDuration(TimeUnit.MILLISECONDS, durationMillis));

                // Reschedule this runnable
                removeAllUpdateStreamPlayTimeCallbacks();
                // The removal just before this line keeps at most one copy of the ticker queued on
                // root.
                root.postDelayed(updateStreamPlayTimeRunnable, UPDATE_FREQUENCY_MS);
            }
        }
    };


    /**
     * Inflates the controls view for a single stream.
     */
    public StreamMediaControls(Context context, Stream stream, View.OnClickListener onHeartClickedListener) {

        // Inflated with no parent, so the layout root's own layout parameters are ignored until it
        // is added to the anchor in setAnchorView.
        root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_stream_media_controls, null);

        // Binding has to come before any of the bound fields below are used.
        ButterKnife.bind(this, root);

        this.stream = stream;

        // The title starts hidden but keeps its space; setFullscreen(true) makes it visible.
        toolbarTitle.setVisibility(View.INVISIBLE);
        if (stream != null && stream.name != null) {
            toolbarTitle.setText(stream.name);
        }
        // Replays swap the live indicator for the replay one; for other streams both keep their
        // layout defaults.
        if (stream != null && stream.type == Stream.StreamType.REPLAY) {
            replayIndicatorTextView.setVisibility(View.VISIBLE);
            liveIndicatorTextView.setVisibility(View.GONE);
        }
        mHeartClickListener = onHeartClickedListener;
    }



    final void removeAllUpdateStreamPlayTimeCallbacks() {
        root.removeCallbacks(updateStreamPlayTimeRunnable);
    }

    /**
     * Removes all four visibility runnables, so a delayed hide left over from an earlier show
     * cannot fire after a newer show or hide.
     */
    private void removeAllVisibilityCallbacks() {
        root.removeCallbacks(hideRunnable);
        root.removeCallbacks(showRunnable);
        root.removeCallbacks(fadeOutRunnable);
        root.removeCallbacks(fadeInRunnable);
    }

    /**
     * Recurses depth-first through every child of each ViewGroup; it never calls setEnabled on a
     * view, so disabled controls still draw as before.
     */
    private void setHierarchyEnabled(boolean enabled, View view) {
        if (view.hasOnClickListeners()) {
            view.setClickable(enabled); // only views with click listeners get their clickability toggled
        }
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setHierarchyEnabled(enabled, vg.getChildAt(i));
            }
        }
    }

    /**
     * Shared by the toolbar, error and ended back buttons; the view argument is not used.
     */
    @OnClick({R.id.toolbarBackButton, R.id.streamErrorBackButton, R.id.streamEndedBackButton})
    public void back(View view) {
        if (mControlButtonClickListener != null) {
            mControlButtonClickListener.onBackButtonClicked();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Passes the key event to the overlay's view hierarchy and returns whether it was handled
        // there.
        return root.dispatchKeyEvent(event);
    }

    @OnClick(R.id.toolbarShareButton)
    public void doExternalShare() {
        // The event is tracked even when stream is null, with an empty bundle and no share.
        Bundle extra = new Bundle();
        if (stream != null) {
            DurationFormatter.shareStream(root.getContext(), stream);
            extra.putSerializable("view_source", Event.ViewSource.STREAM_DETAIL_VIEW);
            if (stream.user != null) {
                extra.putString("stream_user_id", stream.user.id);
            }
        }
        AppEventTracker.trackEvent(Event.Name.EXTERNAL_RESHARE, extra);
    }

    @OnClick(R.id.toolbarGameButton)
    public void gameAction() {
        if (mControlButtonClickListener != null) {
            mControlButtonClickListener.onGameButtonClicked();
        }
    }

    @OnClick(R.id.toolbarHeartButton)
    public void heartStream(View v) {
        mHeartClickListener.onClick(v);
    }

    @Override
    public void hide(boolean fade) {
        // Removing pending visibility runnables prevents a queued fade-in or show from undoing
        // this hide, and stopping the ticker leaves the play time frozen while hidden.
        removeAllVisibilityCallbacks();
        removeAllUpdateStreamPlayTimeCallbacks();
        root.post(fade ? fadeOutRunnable : hideRunnable);
    }

    @Override
    public boolean isShowing() {
        // Any alpha above zero counts as showing, including partway through a fade, such as 0.4
        // during a fade-out.
        return root.getAlpha() > 0f;
    }

    @Override
    public void onError(Exception e) {
        // Marking the stream disconnected makes updateViewsFrom show the error container, hide the
        // bottom chrome and pin the controls visible.
        stream.connected = false;
        updateViewsFrom(stream);
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // STATE_READY hides the spinner, STATE_BUFFERING and STATE_PREPARING show it, STATE_ENDED
        // hides it and pins the controls, and any other state hides it.
        if (playbackState == ExoPlayer.STATE_READY) {
            bufferingProgressBar.setVisibility(View.GONE);
            if (playWhenReady) {
                // With a 3000 ms timeout the controls fade in now and fade out three seconds
                // later; when playWhenReady is false, visibility is left unchanged.
                show(3000, true);
            }
        } else if (playbackState == ExoPlayer.STATE_BUFFERING || playbackState == ExoPlayer.STATE_PREPARING) {
            bufferingProgressBar.setVisibility(View.VISIBLE);
        } else if (playbackState == ExoPlayer.STATE_ENDED) {
            bufferingProgressBar.setVisibility(View.GONE);
            // A timeout of 0 posts no delayed hide, so the controls stay up after playback ends.
            show(0, true);
        } else {
            bufferingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
    }

    @Override
    public void setAnchorView(View view) {
        // Anchors that are not ViewGroups are ignored, so the overlay is never attached and no
        // statistics are filled in.
        if (view instanceof ViewGroup) {
            ((ViewGroup)view).addView(root);
            updateViewsFrom(stream);
            if ((null != stream) && (stream.game != null)) {
                // Picasso loads the game icon into the button without blocking; a stream with no
                // game removes the button from the layout instead.
                Picasso.with(root.getContext()).load(stream.game.getRegularIconURL()).into(toolbarGameButton);
            } else {
                toolbarGameButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setControlButtonClickListener(ControlButtonClickListener controlButtonClickListener) {
        mControlButtonClickListener = controlButtonClickListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        setHierarchyEnabled(enabled, root);
    }

    @Override
    public void setFullscreen(boolean useFullscreen) {
        // Fullscreen shows the heart button and title; otherwise the heart button takes no space
        // and the title is hidden but keeps its space.
        toolbarHeartButton.setVisibility(useFullscreen ? View.VISIBLE : View.GONE);
        toolbarTitle.setVisibility(useFullscreen ? View.VISIBLE : View.INVISIBLE);
        fullscreenToggleButton.setImageResource(useFullscreen ? R.drawable.exit_fullscreen_white_28dp : R.drawable.enter_fullscreen_white_28dp);
    }

    /**
     * connected switches between the error container and the bottom chrome, and living switches
     * the ended container. For example, startDate 1,000,000 with endDate 1,360,000 gives a
     * duration of 360,000 ms; with no end date the length is measured up to the time of this call
     * and is not refreshed afterwards.
     */
    private void updateViewsFromStreamStats(boolean connected, boolean living, int totalViewerCount, int heartCount, Long startDate, Long endDate) {
        errorContainer.setVisibility(connected ? View.GONE : View.VISIBLE);
        bottomChromeContainer.setVisibility(connected ? View.VISIBLE : View.GONE);
        endedContainer.setVisibility(living ? View.GONE : View.VISIBLE);

        streamViewsTextView.setText(TextFormatter.formatWithCommas(totalViewerCount));

        if (startDate != null) {
            streamLengthContainer.setVisibility(View.VISIBLE);
            if (endDate != null) {
                long duration = endDate - startDate;
                streamLengthTextView.setText(DurationFormatter.formatDuration(TimeUnit.MILLISECONDS, duration));
            } else {
                long duration = System.currentTimeMillis() - startDate;
                streamLengthTextView.setText(DurationFormatter.formatDuration(TimeUnit.MILLISECONDS, duration));
            }
        } else {
            // Without a start time the length row is removed entirely rather than showing zero.
            streamLengthContainer.setVisibility(View.GONE);
        }

        streamHeartsTextView.setText(TextFormatter.formatWithCommas(heartCount));
    }

    @OnClick(R.id.fullscreen_imgview)
    public void setFullscreenToggle() {
        if (mControlButtonClickListener != null) {
            mControlButtonClickListener.onFullScreenButtonClicked();
        }
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl mediaPlayerControl) {
    }

    /**
     * For example, show(3000, true) posts a fade-in now and a fade-out 3000 ms later, and a
     * timeout of 0 or less leaves the controls up. Each call also restarts the play-time ticker.
     */
    @Override
    public void show(int timeoutMs, boolean fade) {
        removeAllVisibilityCallbacks();

        root.post(fade ? fadeInRunnable : showRunnable);
        if (timeoutMs > 0) {
            root.postDelayed(fade ? fadeOutRunnable : hideRunnable, timeoutMs);
        }

        removeAllUpdateStreamPlayTimeCallbacks();
        root.post(updateStreamPlayTimeRunnable);
    }

    /**
     * Updates the stream/toolbar UI from a Stream object.
     * @param stream stream object used to update the view
     */
    public void updateViewsFrom(Stream stream) {
        // Converts the Date fields to epoch milliseconds and keeps nulls as null; the show(0,
        // true) that follows pins the controls visible until the next hide or timed show.
        updateViewsFromStreamStats(stream.connected, stream.live, stream.total_viewers_count, stream.heart_count,
                stream.started_at != null ? stream.started_at.getTime() : null, stream.ended_at != null ? stream.ended_at.getTime() : null);
        show(0, true);
    }

    public void updateViewsFrom(SocketStream socketStream) {
        // SocketStream already carries its times as Long milliseconds, so they are passed on
        // unchanged.
        updateViewsFromStreamStats(socketStream.connected, socketStream.live, socketStream.totalViewerCount, socketStream.heartCount,
                socketStream.startedAt, socketStream.endedAt);
        show(0, true);
    }

}
