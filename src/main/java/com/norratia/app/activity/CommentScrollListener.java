/*
 * Ties the comment list's scrolling to the activity's more-info panel. While the user drags or a
 * fling settles, upward scrolls move the panel by the scroll distance and any panel animation is
 * cancelled. When scrolling stops, the panel hides if the first list item is visible and settles
 * otherwise.
 */
package com.norratia.app.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class CommentScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Last state reported to onScrollStateChanged; onScrolled reads it so that only drag or fling
     * scrolls move the panel.
     */
    private int scrollState;

    final VideoPlayerActivity activity;

    CommentScrollListener(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        scrollState = newState;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) activity
                    .commentRecyclerView.getLayoutManager();
            final int position = layoutManager.findFirstVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION && position == 0) {
                activity.moreInfoContainer.hide();
            } else {
                activity.moreInfoContainer.settle();
            }
        } else {
            activity.moreInfoContainer.cancelAnimation();
        }
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        if ((scrollState == RecyclerView.SCROLL_STATE_DRAGGING ||
                scrollState == RecyclerView.SCROLL_STATE_SETTLING)
                && dy < 0) {
            activity.moreInfoContainer.translateBy(dy);
        }
    }
}
