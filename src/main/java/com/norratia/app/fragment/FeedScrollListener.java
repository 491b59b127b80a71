/*
 * Drives the feed's collapsible action bar from scroll events. Each onScrolled looks at the first
 * child of the dynamic recycler view and compares its edges with the tab dimensions. The private
 * atTop flag remembers which way the bar last moved, so each slide animation starts only when that
 * state changes. Nothing happens when the fragment has no toolbar, has a fixed toolbar, or has no
 * recycler view yet.
 */
package com.norratia.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norratia.app.R;

class FeedScrollListener extends RecyclerView.OnScrollListener {
  /**
   * Starts true in the constructor, so the first scroll that leaves the top area takes the
   * slide-out branch.
   */
  private boolean atTop;
  final PaginatedFeedFragment fragment;

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
  }

  // Moves the action bar along with the first visible item and swaps the slide animations when crossing the tabs.
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if ((fragment.hasToolbar) && (!fragment.fixedToolbar)) {
      if (fragment.dynamicRecyclerView != null) {
        View v = fragment.dynamicRecyclerView.getLayoutManager().getChildAt(0);
        // Example: tabsHeight 48px, first child bottom 100px and atTop false, so the toolbar
        // slides out.
        if (((v != null) && (v.getBottom() > fragment.getResources().getDimensionPixelSize(R.dimen.tabsHeight))) || (!atTop)) {
          if ((v != null) && (v.getBottom() > fragment.getResources().getDimensionPixelSize(R.dimen.tabsHeight)) && (!atTop)) {
            atTop = true;
            fragment.performAnimation(fragment.slideInAnimator);
            fragment.updateEmptyMessageVisibility(false);
          }
          else if (v != null) {
            if (!fragment.slideAnimating) {
              // While no slide animation is running, the bar follows the first item's decorated
              // top, so it moves by exactly the distance scrolled.
              fragment.actionBarContainer.setTranslationY(fragment.dynamicRecyclerView.getLayoutManager().getDecoratedTop(v));
            }
            // Example: with tabsSubHeight at 20px, a decorated top of -10px is greater than -20px,
            // so both animators run and the screen load time resets to 0.
            if (fragment.dynamicRecyclerView.getLayoutManager().getDecoratedTop(v) > -fragment.getResources().getDimensionPixelSize(R.dimen.tabsSubHeight)) {
              atTop = true;
              fragment.performAnimation(fragment.slideOutAnimator);
              fragment.performAnimation(fragment.slideInAnimator);
              fragment.setScreenLoadTime(0.0F);
            }
          }
        } else {
          // This branch is reached only when atTop was true and either there is no first child or
          // its bottom is at or above tabsHeight, for example a bottom of 30px against a
          // tabsHeight of 48px.
          atTop = false;
          fragment.performAnimation(fragment.slideOutAnimator);
          fragment.updateEmptyMessageVisibility(true);
        }
      }
    }
  }

  FeedScrollListener(PaginatedFeedFragment fragment) {
    super();
    this.fragment = fragment;
    atTop = true;
  }
}
