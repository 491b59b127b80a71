/*
 * Runs after an orientation change, as posted by BroadcastPagerAdapter: it refreshes the chat's
 * more-comments button and, if the last chat item was visible before the change, scrolls back to
 * it.
 */
package com.norratia.app.adapter;

import com.norratia.app.adapter.viewholder.BroadcastingChatViewHolder;

class ChatScrollRunnable implements Runnable {
    final BroadcastPagerAdapter pagerAdapter;
    final BroadcastingChatViewHolder chatHolder;
    final boolean wasAtBottom;

    ChatScrollRunnable(BroadcastPagerAdapter pagerAdapter, BroadcastingChatViewHolder chatHolder, boolean wasAtBottom) {
        this.pagerAdapter = pagerAdapter;
        this.chatHolder = chatHolder;
        this.wasAtBottom = wasAtBottom;
    }

    @Override
    public void run() {
        chatHolder.updateMoreCommentsButton();

        if (wasAtBottom) {
            chatHolder.jumpToLast();
        }
    }
}
