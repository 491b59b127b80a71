/*
 * Shows the live chat feed of one stream inside a list row. bind attaches a StreamChatAdapter for
 * a stream id, or detaches it for null. onStreamMessage turns each incoming message into a chat
 * event, appends it and decides whether to jump to the newest item, and removeUserMessages drops
 * one user's events. After each change, updateMoreCommentsButton counts the items below the
 * visible area, and the unreadWhileClosed flag carries state between onStreamMessage calls to
 * limit automatic jumps.
 */
package com.norratia.app.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.adapter.StreamChatAdapter;
import com.norratia.app.model.StreamEvent;
import com.norratia.app.server.model.sockets.StreamMessageWrapper.StreamMessage;
import com.norratia.app.utils.TextFormatter;
import com.norratia.app.view.DynamicRecyclerView;

public class BroadcastingChatViewHolder extends CheckableViewHolder<String> {

    @Bind(R.id.stream_event_recycler_view)
    DynamicRecyclerView mStreamEventRecyclerView;
    @Bind(R.id.more_chat_messages)
    Button mMoreCommentsButton;
    @Bind(R.id.empty_chat_textview)
    TextView mEmptyChatTextView;

    private StreamChatUserListener chatListener = null;
    /**
     * Set after a message with stayInPlaceWhenUpdating false has caused one jump; while set,
     * further such messages do not scroll. Any message with stayInPlaceWhenUpdating true clears
     * it.
     */
    private boolean unreadWhileClosed = false;

    public BroadcastingChatViewHolder(View itemView, StreamChatUserListener streamChatListener) {
        super(itemView);
        // Views must be bound first, because the following lines configure them.
        ButterKnife.bind(this, itemView);
        this.chatListener = streamChatListener;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        mStreamEventRecyclerView.setLayoutManager(linearLayoutManager);
        mStreamEventRecyclerView.addOnScrollListener(new BroadcastingChatScrollListener(this));
        mMoreCommentsButton.setVisibility(View.GONE);
        mMoreCommentsButton.setOnClickListener(new BroadcastingChatClickListener(this));
    }

    private void appendStreamEvent(final StreamMessage streamMessage) {
        // Events are appended only to a StreamChatAdapter; with no adapter or any other adapter
        // the message is dropped and the empty-state text is left unchanged.
        if (streamMessage != null && mStreamEventRecyclerView.getAdapter() != null && mStreamEventRecyclerView.getAdapter() instanceof StreamChatAdapter) {
            StreamEvent streamEvent = new StreamEvent();
            streamEvent.type = StreamEvent.EventType.CHAT;
            streamEvent.user = streamMessage.user;
            streamEvent.chatMessage = streamMessage.text;
            streamEvent.chatType = streamMessage.type;
            ((StreamChatAdapter) mStreamEventRecyclerView.getAdapter()).addEvent(streamEvent);
            mEmptyChatTextView.setVisibility(View.GONE);
        }
    }

    final void scrollToLast(boolean animate) {
        // The count guard keeps position -1 from reaching the scroll calls when the feed is empty.
        if (mStreamEventRecyclerView != null && mStreamEventRecyclerView.getAdapter() != null && mStreamEventRecyclerView.getAdapter().getItemCount() > 0) {
            if (animate) {
                mStreamEventRecyclerView.smoothScrollToPosition(mStreamEventRecyclerView.getAdapter().getItemCount() - 1);
            } else {
                mStreamEventRecyclerView.scrollToPosition(mStreamEventRecyclerView.getAdapter().getItemCount() - 1);
            }
        }
    }

    public void onStreamMessage(@NonNull StreamMessage streamMessage, boolean stayInPlaceWhenUpdating) {
        if (mStreamEventRecyclerView != null && mStreamEventRecyclerView.getAdapter() != null) {
            // Read before appending, because once the new item is added the previous last item is
            // no longer the last one.
            boolean lastEventInViewBeforeUpdate = isLastItemVisible();
            appendStreamEvent(streamMessage);
            // Cases: at the bottom and staying in place, jump; not staying in place, jump only
            // while the flag is clear, then set it; staying in place but scrolled up, just clear
            // the flag; otherwise nothing moves.
            if (lastEventInViewBeforeUpdate && stayInPlaceWhenUpdating) {
                unreadWhileClosed = false;
                jumpToLast();
            } else if (!stayInPlaceWhenUpdating && !unreadWhileClosed) {
                unreadWhileClosed = true;
                jumpToLast();
            } else if (stayInPlaceWhenUpdating) {
                unreadWhileClosed = false;
            }
            updateMoreCommentsButton();
        }
    }

    public void removeUserMessages(final @NonNull String userId) {
        if (userId != null && mStreamEventRecyclerView.getAdapter() != null && mStreamEventRecyclerView.getAdapter() instanceof StreamChatAdapter) {
            ((StreamChatAdapter) mStreamEventRecyclerView.getAdapter()).removeEventsByUser(userId);
            updateMoreCommentsButton();
        }
    }

    @Override
    public void bind(@Nullable String streamId, int position) {
        if (streamId != null) {
            StreamChatAdapter chatAdapter = new StreamChatAdapter(mStreamEventRecyclerView, streamId, chatListener);
            if (mStreamEventRecyclerView.getAdapter() == null) {
                mStreamEventRecyclerView.setAdapter(chatAdapter);
                mEmptyChatTextView.setVisibility(View.VISIBLE);
            } else if (mStreamEventRecyclerView.getAdapter() instanceof StreamChatAdapter) {
                // The same stream id keeps the existing adapter and its events. A different id
                // swaps in the new adapter, with true asking RecyclerView to remove and recycle
                // the current item views, and shows the empty text again.
                if (!streamId.equals(((StreamChatAdapter) mStreamEventRecyclerView.getAdapter()).getStreamId())) {
                    mStreamEventRecyclerView.swapAdapter(chatAdapter, true);
                    mEmptyChatTextView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A null id detaches the feed, so the more button and the empty state are reset here.
            mStreamEventRecyclerView.setAdapter(null);
            mMoreCommentsButton.setVisibility(View.GONE);
            mEmptyChatTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setToggled(boolean isToggled) {
        // Nothing to do
    }

    public boolean isLastItemVisible() {
        int lastPosition = ((LinearLayoutManager) mStreamEventRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        // The NO_POSITION check matters for an empty feed, where item count minus one is also -1
        // and would otherwise match.
        return lastPosition != RecyclerView.NO_POSITION && lastPosition == mStreamEventRecyclerView.getAdapter().getItemCount() - 1;
    }

    public void updateMoreCommentsButton() {
        if (mStreamEventRecyclerView.getLayoutManager() != null && mStreamEventRecyclerView.getLayoutManager() instanceof LinearLayoutManager && mStreamEventRecyclerView.getAdapter() != null) {
            // Counts items after the last even partly visible one: with 10 items and position 6
            // visible last, 10 - 1 - 6 = 3 are hidden and the button shows. A single hidden item
            // keeps it hidden.
            int hiddenCount = mStreamEventRecyclerView.getAdapter().getItemCount() - 1 - ((LinearLayoutManager) mStreamEventRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
            mMoreCommentsButton.setVisibility(hiddenCount > 1 ? View.VISIBLE : View.GONE);
            mMoreCommentsButton.setText(String.format(itemView.getContext().getString(R.string.broadcastPanelMoreCommentsBelow), TextFormatter.formatCount((long) hiddenCount)));
        }
    }

    public void jumpToLast() {
        scrollToLast(false);
    }
}
