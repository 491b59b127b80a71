/*
 * Keeps the fragment's screen load time in step with a toolbar animator. The value is set to 1
 * when the animator starts, and on end or cancel to 1 if the animation shows the bar, otherwise to
 * 0.
 */
package com.norratia.app.fragment;

import android.animation.Animator;

class ToolbarAnimatorListener implements Animator.AnimatorListener {
  final PaginatedFeedFragment fragment;
  final boolean visible;

  @Override
  public void onAnimationCancel(Animator animation) {
    // Cancel settles to the same value as end, so an interrupted animation leaves the same state
    // as a finished one.
    fragment.setScreenLoadTime(visible ? 1.0F : 0.0F);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    fragment.setScreenLoadTime(visible ? 1.0F : 0.0F);
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // Always 1 at the start. Example: with visible false, the value goes to 1, then back to 0 at
    // the end.
    fragment.setScreenLoadTime(1.0F);
  }

  ToolbarAnimatorListener(PaginatedFeedFragment fragment, boolean visible) {
    this.fragment = fragment;
    this.visible = visible;
  }
}
