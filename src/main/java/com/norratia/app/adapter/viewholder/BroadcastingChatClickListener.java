/*
 * Click listener that calls scrollToLast(true) on the broadcasting chat holder it was built with,
 * whichever view was clicked.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

class BroadcastingChatClickListener implements View.OnClickListener {
    final BroadcastingChatViewHolder viewHolder;

    BroadcastingChatClickListener(BroadcastingChatViewHolder broadcastingChatViewHolder) {
        this.viewHolder = broadcastingChatViewHolder;
    }

    @Override
    public void onClick(View view) {
        this.viewHolder.scrollToLast(true);
    }
}
