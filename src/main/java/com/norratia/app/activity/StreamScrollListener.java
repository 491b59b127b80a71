/*
 * Tracks scrolling of the activity's stream event list to drive autoScroll and the more-info
 * panel. onScrollStateChanged records each new state and clears autoScroll. When the list goes
 * idle, it turns autoScroll back on only if the last item is visible, then hides or settles the
 * panel. onScrolled moves the panel during upward drags or flings. Both methods can read
 * activity.currentStream.user, so the stream must be loaded before the list scrolls.
 */
package com.norratia.app.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class StreamScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Last state reported to onScrollStateChanged; onScrolled checks it so the panel moves only
     * while dragging or settling.
     */
    private int scrollState;
    final StreamPlayerActivity activity;

    StreamScrollListener(StreamPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        this.scrollState = newState;
        // Every state change, idle included, clears autoScroll first; only the idle branch below
        // can set it again.
        this.activity.autoScroll = false;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisiblePos = ((LinearLayoutManager) this.activity.streamEventRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // NO_POSITION means nothing is visible. Example: with 10 events, lastVisiblePos 9 enables
            // auto-scroll.
            this.activity.autoScroll = lastVisiblePos != RecyclerView.NO_POSITION && lastVisiblePos == this.activity.eventAdapter.getItemCount() - 1;
            // A followed user's panel is hidden while the list rests at the bottom; in every other
            // idle case the panel is settled.
            if (this.activity.autoScroll && this.activity.currentStream.user.is_user_following) {
                this.activity.moreInfoContainer.hide();
            } else {
                this.activity.moreInfoContainer.settle();
            }
            return;
        }
        // Any non-idle state cancels a running panel animation.
        this.activity.moreInfoContainer.cancelAnimation();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only upward scrolls (dy < 0) while dragging or settling move the panel, and only
        // for followed users.
        if ((this.scrollState == RecyclerView.SCROLL_STATE_DRAGGING || this.scrollState == RecyclerView.SCROLL_STATE_SETTLING) && dy < 0 && this.activity.currentStream.user.is_user_following) {
            this.activity.moreInfoContainer.translateBy(dy);
        }
    }
}
