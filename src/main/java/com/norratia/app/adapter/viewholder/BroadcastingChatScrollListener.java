package com.norratia.app.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.df;

/**
 * Keeps the chat's more-comments button in step with scrolling.
 */
class BroadcastingChatScrollListener extends df {
    final BroadcastingChatViewHolder viewHolder;

    BroadcastingChatScrollListener(BroadcastingChatViewHolder broadcastingChatViewHolder) {
        this.viewHolder = broadcastingChatViewHolder;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        super.a(recyclerView, newState);
        // Updated only when newState is 0, not on every state change.
        if (newState == 0) {
            this.viewHolder.updateMoreCommentsButton();
        }
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        // Offset changes pass through with no extra work.
        super.a(recyclerView, dx, dy);
    }
}
