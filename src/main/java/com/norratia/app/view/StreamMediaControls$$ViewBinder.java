/*
 * Connects the stream media controls to their layout: bind looks up each required view under the
 * source view, stores it in the matching field of the target and attaches click handlers that call
 * the target's methods, while unbind sets those fields back to null. Lookups run in a fixed order,
 * so the first id missing from the layout stops binding there, and any fields after it are never
 * set. Each description string names the field or method that needs the view and is passed along
 * with the id for reporting a missing or mistyped view.
 */
package com.norratia.app.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norratia.app.R;

/**
 * Works for any StreamMediaControls subtype, since T only needs to expose the bound fields and
 * click methods.
 */
public class StreamMediaControls$$ViewBinder<T extends StreamMediaControls> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the object views are searched under; for StreamMediaControls this is the
   * inflated root layout passed to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buffering_progressbar, "field 'bufferingProgressBar'");
    // castView converts the found View to the field's declared type, here ProgressBar, and uses
    // the id and description when that conversion does not fit.
    target.bufferingProgressBar = finder.castView(view, R.id.buffering_progressbar, "field 'bufferingProgressBar'");
    view = finder.findRequiredView(source, R.id.error_container, "field 'errorContainer'");
    target.errorContainer = finder.castView(view, R.id.error_container, "field 'errorContainer'");
    view = finder.findRequiredView(source, R.id.ended_container, "field 'endedContainer'");
    target.endedContainer = finder.castView(view, R.id.ended_container, "field 'endedContainer'");
    view = finder.findRequiredView(source, R.id.streamToolbar, "field 'streamToolbarViewGroup'");
    target.streamToolbarViewGroup = finder.castView(view, R.id.streamToolbar, "field 'streamToolbarViewGroup'");
    view = finder.findRequiredView(source, R.id.bottom_chrome_container, "field 'bottomChromeContainer'");
    target.bottomChromeContainer = finder.castView(view, R.id.bottom_chrome_container, "field 'bottomChromeContainer'");
    view = finder.findRequiredView(source, R.id.live_indicator_textview, "field 'liveIndicatorTextView'");
    target.liveIndicatorTextView = finder.castView(view, R.id.live_indicator_textview, "field 'liveIndicatorTextView'");
    view = finder.findRequiredView(source, R.id.replay_indicator_textview, "field 'replayIndicatorTextView'");
    target.replayIndicatorTextView = finder.castView(view, R.id.replay_indicator_textview, "field 'replayIndicatorTextView'");
    view = finder.findRequiredView(source, R.id.stream_views, "field 'streamViewsTextView'");
    target.streamViewsTextView = finder.castView(view, R.id.stream_views, "field 'streamViewsTextView'");
    view = finder.findRequiredView(source, R.id.stream_length, "field 'streamLengthTextView'");
    target.streamLengthTextView = finder.castView(view, R.id.stream_length, "field 'streamLengthTextView'");
    view = finder.findRequiredView(source, R.id.stream_length_container, "field 'streamLengthContainer'");
    target.streamLengthContainer = finder.castView(view, R.id.stream_length_container, "field 'streamLengthContainer'");
    view = finder.findRequiredView(source, R.id.stream_hearts, "field 'streamHeartsTextView'");
    target.streamHeartsTextView = finder.castView(view, R.id.stream_hearts, "field 'streamHeartsTextView'");
    view = finder.findRequiredView(source, R.id.toolbarBackButton, "field 'toolbarBackButton' and method 'back'");
    // The field is declared as a plain View, so the found view is stored directly without
    // castView.
    target.toolbarBackButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls back only once;
    // doClick receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbarTitle, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbarHeartButton, "field 'toolbarHeartButton' and method 'heartStream'");
    // This view serves as both a field and a click target, so it is cast to HeartButton and also
    // gets a listener.
    target.toolbarHeartButton = finder.castView(view, R.id.toolbarHeartButton, "field 'toolbarHeartButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.heartStream(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbarShareButton, "field 'toolbarShareButton' and method 'doExternalShare'");
    target.toolbarShareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // doExternalShare takes no arguments, so the clicked view p0 is not passed on.
        target.doExternalShare();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbarGameButton, "field 'toolbarGameButton' and method 'gameAction'");
    target.toolbarGameButton = finder.castView(view, R.id.toolbarGameButton, "field 'toolbarGameButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gameAction();
      }
    });
    view = finder.findRequiredView(source, R.id.streamPlayTimeTextView, "field 'streamPlayTimeTextView'");
    target.streamPlayTimeTextView = finder.castView(view, R.id.streamPlayTimeTextView, "field 'streamPlayTimeTextView'");
    view = finder.findRequiredView(source, R.id.fullscreen_imgview, "field 'fullscreenToggleButton' and method 'setFullscreenToggle'");
    target.fullscreenToggleButton = finder.castView(view, R.id.fullscreen_imgview, "field 'fullscreenToggleButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setFullscreenToggle();
      }
    });
    // Only a click handler is bound here; the error and ended back buttons have no fields on the
    // target and all three back buttons route to the same back method.
    view = finder.findRequiredView(source, R.id.streamErrorBackButton, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.streamEndedBackButton, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  /**
   * Clears exactly the eighteen fields set in bind; the click listeners attached in bind stay on
   * the views, and the two back buttons without fields need no clearing.
   */
  @Override public void unbind(T target) {
    target.bufferingProgressBar = null;
    target.errorContainer = null;
    target.endedContainer = null;
    target.streamToolbarViewGroup = null;
    target.bottomChromeContainer = null;
    target.liveIndicatorTextView = null;
    target.replayIndicatorTextView = null;
    target.streamViewsTextView = null;
    target.streamLengthTextView = null;
    target.streamLengthContainer = null;
    target.streamHeartsTextView = null;
    target.toolbarBackButton = null;
    target.toolbarTitle = null;
    target.toolbarHeartButton = null;
    target.toolbarShareButton = null;
    target.toolbarGameButton = null;
    target.streamPlayTimeTextView = null;
    target.fullscreenToggleButton = null;
  }
}
