/*
 * Connects the views of the controls layout to a VideoMediaControls instance and routes their
 * clicks to its handler methods. bind looks up each view under source, which is the inflated root
 * passed to ButterKnife.bind, stores it in the matching package-visible field and, for the share,
 * game, fullscreen, play and back buttons, installs a click listener that calls the target. unbind
 * clears only the fields that bind filled. bind has to run before any of those fields is read, so
 * the constructor of VideoMediaControls calls it right after inflating.
 */
package com.norratia.app.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norratia.app.R;

public class VideoMediaControls$$ViewBinder<T extends VideoMediaControls> implements ButterKnife.ViewBinder<T> {
  /**
   * A single View variable is reused for every lookup, and each listener that is added is attached
   * to the view just found.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup means every id here must exist in the inflated layout. The quoted text
    // only names the field and method for ButterKnife's failure message.
    view = finder.findRequiredView(source, R.id.toolbarShareButton, "field 'shareButton' and method 'doExternalShare'");
    // castView turns the found View into the field's declared type, such as ImageView for
    // shareButton, before it is stored.
    target.shareButton = finder.castView(view, R.id.toolbarShareButton, "field 'shareButton'");
    // ButterKnife's debouncing listener drops further clicks that arrive in the same burst, so a
    // fast double tap does not call the handler twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.doExternalShare();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbarHeartButton, "field 'heartButton'");
    target.heartButton = finder.castView(view, R.id.toolbarHeartButton, "field 'heartButton'");
    view = finder.findRequiredView(source, R.id.toolbarGameButton, "field 'gameButton' and method 'gameAction'");
    target.gameButton = finder.castView(view, R.id.toolbarGameButton, "field 'gameButton'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.gameAction();
      }
    });
    view = finder.findRequiredView(source, R.id.scrubber_container, "field 'scrubberContainer'");
    target.scrubberContainer = finder.castView(view, R.id.scrubber_container, "field 'scrubberContainer'");
    view = finder.findRequiredView(source, R.id.scrubber_seekbar, "field 'scrubberSeekBar'");
    target.scrubberSeekBar = finder.castView(view, R.id.scrubber_seekbar, "field 'scrubberSeekBar'");
    view = finder.findRequiredView(source, R.id.current_time_textview, "field 'currentTimeTextView'");
    target.currentTimeTextView = finder.castView(view, R.id.current_time_textview, "field 'currentTimeTextView'");
    view = finder.findRequiredView(source, R.id.total_time_textview, "field 'totalTimeTextView'");
    target.totalTimeTextView = finder.castView(view, R.id.total_time_textview, "field 'totalTimeTextView'");
    view = finder.findRequiredView(source, R.id.fullscreen_imgview, "field 'fullScreenImageView' and method 'setFullscreenToggle'");
    target.fullScreenImageView = finder.castView(view, R.id.fullscreen_imgview, "field 'fullScreenImageView'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.setFullscreenToggle();
      }
    });
    view = finder.findRequiredView(source, R.id.play_button_container, "field 'playButtonContainer'");
    target.playButtonContainer = finder.castView(view, R.id.play_button_container, "field 'playButtonContainer'");
    // The play button both fills a field and gets a click handler, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.play_button, "field 'playButton' and method 'onPlayButtonClick'");
    target.playButton = finder.castView(view, R.id.play_button, "field 'playButton'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onPlayButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buffering_progressbar, "field 'bufferingProgressBar'");
    target.bufferingProgressBar = finder.castView(view, R.id.buffering_progressbar, "field 'bufferingProgressBar'");
    // The back button has no field. Only its listener is installed, and it passes the clicked view
    // on to back.
    view = finder.findRequiredView(source, R.id.toolbarBackButton, "method 'back'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.back(p0);
      }
    });
  }

  /**
   * Only the fields are set to null here. The click listeners added in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.shareButton = null;
    target.toolbarTitle = null;
    target.heartButton = null;
    target.gameButton = null;
    target.scrubberContainer = null;
    target.scrubberSeekBar = null;
    target.currentTimeTextView = null;
    target.totalTimeTextView = null;
    target.fullScreenImageView = null;
    target.playButtonContainer = null;
    target.playButton = null;
    target.bufferingProgressBar = null;
  }
}
