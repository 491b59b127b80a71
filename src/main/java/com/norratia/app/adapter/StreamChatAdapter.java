/*
 * Holds a stream's chat events in arrival order and renders them as rows. Each event's EventType
 * ordinal is its view type. Only CHAT events get a StreamChatEventViewHolder, built with the
 * RecyclerView, stream id and user listener. New events are appended with a cap on list length,
 * and all events from one user can be dropped at once.
 */
package com.norratia.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BaseViewHolder;
import com.norratia.app.adapter.viewholder.StreamChatEventViewHolder;
import com.norratia.app.adapter.viewholder.StreamChatUserListener;
import com.norratia.app.model.StreamEvent;
import com.norratia.app.model.StreamEvent.EventType;
import com.norratia.app.utils.SessionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class StreamChatAdapter extends SingleClickAdapter {

    private List<StreamEvent> events = new ArrayList<StreamEvent>();
    private RecyclerView recyclerView;
    private String streamId;
    private StreamChatUserListener listener;

    public StreamChatAdapter(RecyclerView recyclerView, String streamId, StreamChatUserListener listener) {
        this.recyclerView = recyclerView;
        this.streamId = streamId;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the ordinal ties view types to EventType declaration order; onCreateViewHolder
        // reverses it with values()[viewType].
        return events.get(position).type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        EventType eventType = EventType.values()[viewType];
        View itemLayoutView;
        switch (eventType) {
            case CHAT:
                itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_stream_chat_item, parent, false);
                vh = new StreamChatEventViewHolder(itemLayoutView, recyclerView, streamId, listener);
                break;
            default:
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only BaseViewHolder rows are bound with their event and position.
        if (holder instanceof BaseViewHolder) {
            StreamEvent event = events.get(position);
            ((BaseViewHolder) holder).bind(event, position);
        }
    }

    /**
     * Keeps at most 500 events. With 500 held, adding one reports an insertion at 500 and then
     * removes index 0, leaving 500.
     */
    public void addEvent(StreamEvent event) {
        events.add(event);
        notifyItemInserted(events.size() - 1);
        if(events.size() > 500) {
            // clear the old ones
            events.remove(0);
            notifyItemRemoved(0);
        }
    }

    public void removeEventsByUser(String userId) {
        // Events from the logged-in user's own account are never removed; the method returns
        // before touching the list.
        if (SessionUtils.isLoggedIn() && userId.equals(SessionUtils.getAccount().id)) {
            return;
        }
        ListIterator<StreamEvent> i = events.listIterator();
        while (i.hasNext()) {
            final StreamEvent item = i.next();
            // Null events and events with no user are kept.
            if (item != null) {
                if(item.user != null && userId.equals(item.user.userId)) {
                    i.remove();
                }
            }
        }
        // Removals can be scattered, so the whole data set is refreshed instead of single rows.
        notifyDataSetChanged();
    }

    public String getStreamId() {
        return this.streamId;
    }
}
