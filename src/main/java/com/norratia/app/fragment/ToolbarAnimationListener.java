/*
 * When the toolbar animation ends, turns pagination back on and reloads the feed.
 */
package com.norratia.app.fragment;

import android.view.animation.Animation;

class ToolbarAnimationListener implements Animation.AnimationListener {
  final PaginatedFeedFragment fragment;

  @Override
  public void onAnimationEnd(Animation animation) {
    // Pagination is enabled before onRefresh, so the reload can page.
    fragment.adapter.setPaginationEnabled(true);
    fragment.onRefresh();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  ToolbarAnimationListener(PaginatedFeedFragment fragment) {
    this.fragment = fragment;
  }
}
