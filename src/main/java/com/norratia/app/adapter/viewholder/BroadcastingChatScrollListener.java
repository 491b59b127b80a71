/*
 * Scroll listener for the broadcasting chat list that refreshes the holder's more-comments button
 * each time scrolling settles. Scroll offsets only go to the base class.
 */
package com.norratia.app.adapter.viewholder;

import android.support.v7.widget.RecyclerView;

class BroadcastingChatScrollListener extends RecyclerView.OnScrollListener {
    final BroadcastingChatViewHolder viewHolder;

    BroadcastingChatScrollListener(BroadcastingChatViewHolder broadcastingChatViewHolder) {
        this.viewHolder = broadcastingChatViewHolder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so the button updates once per drag or fling, not
        // on every scrolled frame.
        if (newState == 0) {
            this.viewHolder.updateMoreCommentsButton();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
