/*
 * Builds an on-screen control overlay for a video and drives a MediaPlayerControl from it. The
 * constructor inflates the layout and binds its views, setAnchorView adds that overlay to a parent
 * and wires the seek bar, share, game and heart buttons, and setMediaPlayer supplies the player
 * that clicks and the scrubber act on. Visibility and progress updates run as Runnables posted on
 * the root view, so the posted work happens in order on the UI thread's message queue.
 * onStateChanged reacts to ExoPlayer states by swapping the play, pause and replay icons and the
 * buffering spinner and by calling show. The fields isEnded and isScrubberTracking are shared
 * between the state callback, the seek bar listener and the periodic scrubber update.
 */
package com.norratia.app.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer.ExoPlayer;
import com.norratia.app.R;
import com.norratia.app.activity.EngagementType;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.callbacks.LikeVideoCallback;
import com.norratia.app.server.callbacks.UnlikeVideoCallback;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Video;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.ActivityNavigator;
import com.norratia.app.utils.DurationFormatter;
import com.norratia.app.utils.SessionUtils;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

public class VideoMediaControls implements MediaControls {

  /**
   * This is the animation length for both fadeInRunnable and fadeOutRunnable.
   */
  private static final int FADE_DURATION_MS = 150;

  /**
   * This stays null until setMediaPlayer is called. While it is null, play clicks do nothing and
   * the scrubber loop stops after one run.
   */
  MediaController.MediaPlayerControl playerControl;

  private ControlButtonClickListener controlButtonClickListener;
  Video video;

  @Bind(R.id.toolbarGameButton)
  ImageView gameButton;
  @Bind(R.id.toolbarShareButton)
  ImageView shareButton;
  @Bind(R.id.toolbarTitle)
  TextView toolbarTitle;
  @Bind(R.id.toolbarHeartButton)
  HeartButton heartButton;
  @Bind(R.id.scrubber_container)
  ViewGroup scrubberContainer;
  @Bind(R.id.scrubber_seekbar)
  SeekBar scrubberSeekBar;
  @Bind(R.id.current_time_textview)
  TextView currentTimeTextView;
  @Bind(R.id.total_time_textview)
  TextView totalTimeTextView;
  @Bind(R.id.fullscreen_imgview)
  ImageView fullScreenImageView;
  @Bind(R.id.play_button_container)
  ViewGroup playButtonContainer;
  @Bind(R.id.play_button)
  ImageButton playButton;
  @Bind(R.id.buffering_progressbar)
  ProgressBar bufferingProgressBar;

  /**
   * The layout is inflated without a parent and only becomes part of the screen once setAnchorView
   * adds it. Every visibility and scrubber Runnable is posted on this view.
   */
  RelativeLayout root;

  /**
   * This is true while the user drags the seek bar. The update loop then leaves the bar and time
   * labels alone, so it does not pull the thumb away from the finger.
   */
  boolean isScrubberTracking = false;
  /**
   * This is set only when the player reports STATE_ENDED and is cleared on every other state
   * change. While it is set, the loop stops moving the position, and the play button acts as
   * replay.
   */
  boolean isEnded = false;

  public VideoMediaControls(final Context context,
                            final Video video) {
    root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_video_media_controls, null);
    ButterKnife.bind(this, root);
    this.video = video;

    // The title starts hidden and appears only when setFullscreen(true) is called.
    toolbarTitle.setVisibility(View.INVISIBLE);

    if (video != null && video.title != null) {
      toolbarTitle.setText(video.title);
    }
  }

  final void removeAllScrubberCallbacks() {
    root.removeCallbacks(updateScrubberRunnable);
  }

  /**
   * This loop runs while a player is set. Each run reads duration, position and buffer percentage
   * and then posts itself again 200 ms later.
   */
  Runnable updateScrubberRunnable = new Runnable() {
    private static final int UPDATE_FREQUENCY_MS = 200;

    @Override
    public void run() {
      if (playerControl != null) {

        if (!isScrubberTracking) {
          int duration = playerControl.getDuration();
          int currentPos = playerControl.getCurrentPosition();
          int bufferingPercent = playerControl.getBufferPercentage();

          totalTimeTextView.setText(DurationFormatter.formatDuration(TimeUnit.MILLISECONDS, duration));

          if (!isEnded) {
            currentTimeTextView.setText(DurationFormatter.formatDuration(TimeUnit.MILLISECONDS, currentPos));

            // For example, if the bar's max is 1000, the position is 30000 ms and the duration is
            // 120000 ms, the ratio is 0.25 and the progress is 250.
            int currPositionProgress = (int) (scrubberSeekBar.getMax() * ((float) currentPos / duration));
            // For example, a buffer percentage of 40 with a max of 1000 gives a secondary progress
            // of 400, shown as the buffered part of the track.
            int bufferingProgress = (int) (scrubberSeekBar.getMax() * (bufferingPercent / 100f));

            scrubberSeekBar.setProgress(currPositionProgress);
            scrubberSeekBar.setSecondaryProgress(bufferingProgress);
          }
        }

        // Removing before re-posting keeps at most one update queued, even when show has also
        // posted one.
        removeAllScrubberCallbacks();
        root.postDelayed(updateScrubberRunnable, UPDATE_FREQUENCY_MS);
      }
    }
  };

  /**
   * Cancelling every pending visibility change lets the latest show or hide call decide the final
   * state. Without it, an earlier timed fade-out could hide controls that were just shown.
   */
  private void removeAllVisibilityCallbacks() {
    root.removeCallbacks(hideRunnable);
    root.removeCallbacks(showRunnable);
    root.removeCallbacks(fadeOutRunnable);
    root.removeCallbacks(fadeInRunnable);
  }

  private Runnable hideRunnable = new Runnable() {
    @Override
    public void run() {
      setEnabled(false);
      // A running fade is cancelled first so it cannot keep animating alpha after it has been set
      // directly here.
      root.animate().cancel();
      root.setAlpha(0f);
    }
  };

  private Runnable showRunnable = new Runnable() {
    @Override
    public void run() {
      setEnabled(true);
      root.animate().cancel();
      root.setAlpha(1f);
    }
  };

  private Runnable fadeInRunnable = new Runnable() {
    @Override
    public void run() {
      setEnabled(true);
      root.animate().alpha(1f).setDuration(FADE_DURATION_MS);
    }
  };

  private Runnable fadeOutRunnable = new Runnable() {
    @Override
    public void run() {
      setEnabled(false);
      root.animate().alpha(0f).setDuration(FADE_DURATION_MS);
    }
  };

  /**
   * This walks the whole tree recursively. It toggles clickability only on views that have click
   * listeners, so an overlay at alpha 0 does not react to taps on its buttons. Views without a
   * click listener are left as they are.
   */
  private void setHierarchyEnabled(boolean enabled, View v) {
    if (v.hasOnClickListeners()) {
      v.setClickable(enabled);
    }

    if (v instanceof ViewGroup) {
      ViewGroup vg = (ViewGroup) v;
      for (int i = 0; i < vg.getChildCount(); i++) {
        setHierarchyEnabled(enabled, vg.getChildAt(i));
      }
    }
  }

  @OnClick(R.id.toolbarBackButton)
  public void back(final View v) {
    if (controlButtonClickListener != null) {
      controlButtonClickListener.onBackButtonClicked();
    }
  }

  @Override
  public boolean dispatchKeyEvent(final KeyEvent event) {
    // Key events go straight to the overlay's root, and its result tells the caller whether they
    // were handled.
    return root.dispatchKeyEvent(event);
  }

  @OnClick(R.id.toolbarShareButton)
  public void doExternalShare() {
    final Bundle props = new Bundle();

    // An event is tracked even when there is no video, in that case with an empty property bundle.
    if (video != null) {
      DurationFormatter.shareVideo(root.getContext(), video);

      // The view source depends only on whether the video has an id.
      props.putSerializable("view_source", video.video_id != null ?
          Event.ViewSource.VIDEO_DETAIL_VIEW : Event.ViewSource.REPLAY_VIDEO_VIEW);
      props.putString("video_global_id", video.video_id);
    }

    AppEventTracker.trackEvent(Event.Name.EXTERNAL_RESHARE, props);
  }

  @Override
  public boolean isShowing() {
    // Any alpha above zero counts as showing, so the overlay is still showing partway through a
    // fade-out.
    return root.getAlpha() > 0f;
  }

  @OnClick(R.id.toolbarGameButton)
  public void gameAction() {
    if (controlButtonClickListener != null) {
      controlButtonClickListener.onGameButtonClicked();
    }
  }

  @Override
  public void hide(boolean fade) {
    // Hiding also stops the scrubber loop, and the next show restarts it.
    removeAllVisibilityCallbacks();
    removeAllScrubberCallbacks();
    root.post(fade ? fadeOutRunnable : hideRunnable);
  }

  @Override
  public void onError(Exception e) {

  }

  @OnClick(R.id.play_button)
  public void onPlayButtonClick() {
    if (playerControl != null) {
      // The order matters here. An ended video restarts from 0. A playing video that can pause is
      // paused. Anything else is started. Each branch then notifies the listener if one is set.
      if (isEnded) {
        playerControl.seekTo(0);
        playerControl.start();
        if (controlButtonClickListener != null) {
          controlButtonClickListener.onReplayButtonClicked();
        }
      } else if (playerControl.isPlaying() && playerControl.canPause()) {
        playerControl.pause();
        if (controlButtonClickListener != null) {
          controlButtonClickListener.onPauseButtonClicked();
        }
      } else {
        playerControl.start();
        if (controlButtonClickListener != null) {
          controlButtonClickListener.onPlayButtonClicked();
        }
      }
    }
  }

  @Override
  public void onStateChanged(boolean playWhenReady, int playbackState) {
    // Clearing the flag on every call means only the STATE_ENDED branch can leave it true.
    isEnded = false;

    if (playbackState == ExoPlayer.STATE_READY) {
      playButton.setVisibility(View.VISIBLE);
      bufferingProgressBar.setVisibility(View.GONE);
      playButton.setImageResource(playWhenReady ? R.drawable.pause_white : R.drawable.play_white);

      if (playWhenReady) {
        // Playback starting shows the controls and fades them out 3000 ms later. A ready but
        // paused player does not call show here.
        show(3000, true);
      }
    } else if (playbackState == ExoPlayer.STATE_ENDED) {
      isEnded = true;
      playButton.setVisibility(View.VISIBLE);
      bufferingProgressBar.setVisibility(View.GONE);
      // Once the video has ended, the loop no longer writes the position, so the time label and
      // bar are set to their end values here.
      currentTimeTextView.setText(DurationFormatter.formatDuration(TimeUnit.MILLISECONDS, playerControl.getDuration()));
      scrubberSeekBar.setProgress(scrubberSeekBar.getMax());
      playButton.setImageResource(R.drawable.replay_white);
      // A timeout of 0 schedules no fade-out, so the controls stay up until hide or another show
      // is called.
      show(0, true);
    } else if (playbackState == ExoPlayer.STATE_BUFFERING || playbackState == ExoPlayer.STATE_PREPARING) {
      playButton.setVisibility(View.GONE);
      bufferingProgressBar.setVisibility(View.VISIBLE);
      show(0, true);
    } else {
      // Any other state, such as idle, hides both the play button and the spinner.
      playButton.setVisibility(View.GONE);
      bufferingProgressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void onVideoSizeChanged(final int width, final int height, final float pixelWidthHeightRatio) {
    // no-op
  }

  @Override
  public void setAnchorView(View view) {
    // Only a ViewGroup anchor gets the overlay. For any other view, neither the seek bar nor the
    // buttons are set up.
    if (view instanceof ViewGroup) {
      ((ViewGroup) view).addView(root);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // setSplitTrack exists from API 21. Turning it off draws the track without a gap around
        // the thumb.
        scrubberSeekBar.setSplitTrack(false);
      }

      scrubberSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        // This records, at drag start, whether the video was playing, so onStopTrackingTouch can
        // resume playback.
        private boolean wasPlaying = false;

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
          // no-op
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
          isScrubberTracking = true;
          if (playerControl != null) {
            wasPlaying = playerControl.isPlaying();
            if (playerControl.canPause()) {
              playerControl.pause();
            }
          }
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
          isScrubberTracking = false;
          if (playerControl != null) {
            // For example, a progress of 250 out of 1000 gives a ratio of 0.25, which for a 120000
            // ms video seeks to 30000 ms.
            float ratio = (float) scrubberSeekBar.getProgress() / scrubberSeekBar.getMax();
            int seekPos = (int) (playerControl.getDuration() * ratio);
            playerControl.seekTo(seekPos);
            // Resume playback if the video was playing before scrubbing.
            if (wasPlaying) {
              playerControl.start();
            }
          }
        }
      });

      // Sharing needs a watch page, so without a video or page the share button is removed from
      // the layout.
      if (video == null || video.video_site_watch_page == null) {
        shareButton.setVisibility(View.GONE);
      }

      if (video == null || video.game == null) {
        gameButton.setVisibility(View.GONE);
      } else {
        Picasso.with(root.getContext())
                .load(video.game.getRegularIconURL())
                .into(gameButton);
      }

      heartButton.setMode(HeartButton.Mode.LIKING);

      if (video != null) {
        heartButton.setFilled(video.is_user_liking);
      }

      heartButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (video == null) {
            return;
          }
          if (SessionUtils.isLoggedIn()) {
            // The like state is flipped and the heart redrawn before the server call is made, so
            // the UI changes at once whatever the request's outcome.
            video.is_user_liking = !video.is_user_liking;

            heartButton.setFilled(video.is_user_liking);
            Bundle eventProperties = new Bundle();
            eventProperties.putString("video_global_id", video.video_id);
            eventProperties.putSerializable("view_source",
                    Event.ViewSource.VIDEO_DETAIL_VIEW);
            if (video.is_user_liking == true) {
              LikeVideoCallback likeVideoCallback = new LikeVideoCallback(eventProperties);
              // Both the like and the unlike path register their callback under the LIKE_VIDEO
              // event name.
              AppEventTracker.trackCallback(likeVideoCallback, Event.Name.LIKE_VIDEO);
              AppServerClient.getAppServer().likeVideo(video.video_id, likeVideoCallback);
            } else {
              UnlikeVideoCallback unlikeVideoCallback = new UnlikeVideoCallback(eventProperties);
              AppEventTracker.trackCallback(unlikeVideoCallback, Event.Name.LIKE_VIDEO);
              AppServerClient.getAppServer().unlikeVideo(video.video_id, unlikeVideoCallback);
            }
          } else { //  user is not currently logged in: send user to sign in screen
            // When the user is not logged in, the like state stays unchanged and the login screen
            // is opened with the triggering action.
            Bundle properties = new Bundle();
            properties.putSerializable("view_source",
                Event.ViewSource.VIDEO_DETAIL_VIEW);
            properties.putSerializable("video_global_id", video.video_id);
            properties.putSerializable("inducing_action", Event.InducingAction.LIKE_VIDEO);
            ActivityNavigator.openLoginActivity(root.getContext(), EngagementType.HEART, properties);
          }
        }
      });
    }
  }

  @Override
  public void setControlButtonClickListener(final ControlButtonClickListener controlButtonClickListener) {
    this.controlButtonClickListener = controlButtonClickListener;
  }

  @Override
  public void setEnabled(boolean enabled) {
    setHierarchyEnabled(enabled, root);
  }


  @Override
  public void setFullscreen(boolean fullscreen) {
    // The heart button and the title appear only in fullscreen. INVISIBLE keeps the title's space
    // in the layout, while GONE removes the heart button's space.
    heartButton.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    toolbarTitle.setVisibility(fullscreen ? View.VISIBLE : View.INVISIBLE);
    fullScreenImageView.setImageResource(fullscreen ?
            R.drawable.exit_fullscreen_white_28dp :
            R.drawable.enter_fullscreen_white_28dp);
  }

  @OnClick(R.id.fullscreen_imgview)
  public void setFullscreenToggle() {
    // Clicking only tells the listener. The icon and visibilities change when the caller then
    // calls setFullscreen.
    if (controlButtonClickListener != null) {
      controlButtonClickListener.onFullScreenButtonClicked();
    }
  }

  @Override
  public void setMediaPlayer(final MediaController.MediaPlayerControl playerControl) {
    // Setting the player does not start the scrubber loop, which begins on the next show.
    this.playerControl = playerControl;
  }

  @Override
  public void show(int timeoutMs, boolean fade) {
    removeAllVisibilityCallbacks();
    root.post(fade ? fadeInRunnable : showRunnable);
    if (timeoutMs > 0) {
      root.postDelayed(fade ? fadeOutRunnable : hideRunnable, timeoutMs);
    }

    removeAllScrubberCallbacks();
    // Each show restarts the scrubber loop, so the time labels refresh as soon as the controls
    // appear.
    root.post(updateScrubberRunnable);
  }

}
