/*
 * Shows up to three broadcast panels (chat, settings, stop-streaming) in a ViewPager, with page
 * position equal to the panel's ordinal in BroadcastViewType. instantiateItem turns a position
 * into a view type, reuses the holder already in the map for that type or inflates a new one,
 * attaches its itemView and records it. destroyItem only detaches the view, so the holder and its
 * state stay in the map. The public setters forward settings, chat messages, stream ids and enable
 * flags to the holder in the map, and do nothing when that panel has never been built. getCount
 * hides the last panel until setStreamTabPresent(true), and POSITION_NONE makes every
 * notifyDataSetChanged rebuild the pages.
 */
package com.norratia.app.adapter;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BroadcastSettingsListener;
import com.norratia.app.adapter.viewholder.BroadcastingChatViewHolder;
import com.norratia.app.adapter.viewholder.BroadcastingSettingsViewHolder;
import com.norratia.app.adapter.viewholder.BroadcastingStopStreamingViewHolder;
import com.norratia.app.adapter.viewholder.CheckableViewHolder;
import com.norratia.app.adapter.viewholder.StreamChatUserListener;
import com.norratia.app.broadcast.ui.LiveControlListener;
import com.norratia.app.model.broadcast.BroadcastSettings;
import com.norratia.app.server.model.sockets.StreamMessageWrapper;

import java.util.WeakHashMap;

public class BroadcastPagerAdapter extends PagerAdapter {
    private BroadcastSettings settings;
    private LiveControlListener actionListener;
    private BroadcastSettingsListener settingsListener;
    private StreamChatUserListener chatUsernameListener;
    /**
     * One holder per panel, keyed by view type; every setter below reaches its panel through this
     * map.
     */
    private WeakHashMap<BroadcastViewType, CheckableViewHolder> holders = new WeakHashMap<BroadcastViewType, CheckableViewHolder>();
    /**
     * False hides STOP_STREAMING, the last enum constant, by lowering getCount by one.
     */
    private boolean streamTabPresent = false;

    public BroadcastPagerAdapter(BroadcastSettings settings,
                                 BroadcastSettingsListener settingsListener,
                                 LiveControlListener liveActionListener,
                                 StreamChatUserListener chatUsernameListener) {
        this.settings = settings;
        this.settingsListener = settingsListener;
        this.actionListener = liveActionListener;
        this.chatUsernameListener = chatUsernameListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as outdated, so notifyDataSetChanged from setStreamTabPresent destroys
        // and re-instantiates all pages; the cached holders are then re-added rather than inflated
        // again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Null for any position outside the enum, such as 3 or -1.
        BroadcastViewType viewType = getViewType(position);
        CheckableViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        // A cached holder is not rebound here; settings reach it through updateSettings instead.
        if (holders.containsKey(viewType)) {
            viewHolder = holders.get(viewType);
        } else if (viewType == null) {
            return viewHolder;
        } else {
            switch (viewType) {
                case SETTINGS:
                    viewHolder = new BroadcastingSettingsViewHolder(
                            inflater.inflate(R.layout.broadcast_settings_panel, container, false),
                            settingsListener, actionListener);
                    // Only the settings panel gets data at creation; the chat panel gets its
                    // stream id later through setChatStreamId.
                    viewHolder.bind(settings, position);
                    break;
                case CHAT:
                    viewHolder = new BroadcastingChatViewHolder(
                            inflater.inflate(R.layout.broadcast_chat_panel, container, false),
                            chatUsernameListener);
                    break;
                case STOP_STREAMING:
                    viewHolder = new BroadcastingStopStreamingViewHolder(
                            inflater.inflate(R.layout.broadcast_stop_streaming_panel, container, false),
                            actionListener);
                    break;
                default:
                    break;
            }
        }

        if (viewHolder != null) {
            container.addView(viewHolder.itemView);
            // Recorded only after its view is in the container, so later calls to the setters find
            // an attached panel.
            holders.put(viewType, viewHolder);
        }

        return viewHolder;
    }

    public void onDeviceOrientationChanged(int deviceOrientation) {
        if (holders.get(BroadcastViewType.CHAT) != null) {
            final BroadcastingChatViewHolder chatHolder = (BroadcastingChatViewHolder) holders.get(BroadcastViewType.CHAT);
            // Read before the new layout is applied, while the list still has its old size.
            final boolean wasAtBottom = chatHolder.isLastItemVisible();

            // A Handler created here posts to the calling thread's Looper, so the scroll runs
            // after the messages already queued on it.
            new Handler().post(new ChatScrollRunnable(this, chatHolder, wasAtBottom));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Only the view is removed; the holder stays in the map so the panel keeps its state and
        // can be re-added.
        if (object instanceof CheckableViewHolder) {
            container.removeView(((CheckableViewHolder) object).itemView);
        }
    }

    public void updateSettings(BroadcastSettings settings) {
        this.settings = settings;
        CheckableViewHolder holder = holders.get(BroadcastViewType.SETTINGS);
        // The SETTINGS ordinal (1) is passed as the position, the same value instantiateItem gives
        // this panel.
        if (holder != null && holder instanceof BroadcastingSettingsViewHolder) {
            ((BroadcastingSettingsViewHolder) holder).bind(this.settings,
                    BroadcastViewType.SETTINGS.ordinal());
        }
    }

    public void addChatMessage(StreamMessageWrapper.StreamMessage message, boolean isPanelOpen) {
        if (holders.containsKey(BroadcastViewType.CHAT)) {
            BroadcastingChatViewHolder holder = (BroadcastingChatViewHolder) holders.
                    get(BroadcastViewType.CHAT);

            if (holder != null) {
                holder.onStreamMessage(message, isPanelOpen);
            }
        }
    }

    public void setBroadcastTitle(String broadcastTitle) {
        if (holders.get(BroadcastViewType.SETTINGS) != null) {
            // The cast holds because instantiateItem only stores a BroadcastingSettingsViewHolder
            // under SETTINGS.
            BroadcastingSettingsViewHolder holder = (BroadcastingSettingsViewHolder) holders.
                    get(BroadcastViewType.SETTINGS);
            holder.setTitle(broadcastTitle);
        }
    }

    public void setAllPanelsEnabled(boolean enabled) {
        // Reaches only the panels instantiated so far; panels built later are not toggled.
        for (CheckableViewHolder holder : holders.values()) {
            holder.setToggled(enabled);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o instanceof CheckableViewHolder
                && view == ((CheckableViewHolder) o).itemView;
    }

    @Override
    public int getCount() {
        // The last panel is only counted while the stream tab is present.
        return BroadcastViewType.values().length - (streamTabPresent ? 0 : 1);
    }

    public void setChatStreamId(String streamId) {
        if (holders.containsKey(BroadcastViewType.CHAT)) {
            BroadcastingChatViewHolder holder = (BroadcastingChatViewHolder) holders.
                    get(BroadcastViewType.CHAT);

            if (holder != null) {
                // The stream id is bound with the CHAT ordinal (0) as its position.
                holder.bind(streamId, BroadcastViewType.CHAT.ordinal());
            }
        }
    }

    public void setSettingsEnabled(boolean enabled) {
        if (holders.get(BroadcastViewType.SETTINGS) != null) {
            BroadcastingSettingsViewHolder holder = (BroadcastingSettingsViewHolder) holders.get(BroadcastViewType.SETTINGS);
            holder.setActionButtonEnabled(enabled);
        }
    }

    public void setChatUserId(String userId) {
        if (holders.containsKey(BroadcastViewType.CHAT)) {
            BroadcastingChatViewHolder holder = (BroadcastingChatViewHolder) holders.
                    get(BroadcastViewType.CHAT);

            if (holder != null) {
                // Passes the user id on to the chat holder's removeUserMessages.
                holder.removeUserMessages(userId);
            }
        }
    }

    public void setSettingsActive(boolean active) {
        if (holders.get(BroadcastViewType.SETTINGS) != null) {
            BroadcastingSettingsViewHolder holder = (BroadcastingSettingsViewHolder) holders.get(BroadcastViewType.SETTINGS);
            holder.setQualityEnabled(active);
        }
    }

    public void setSettingsMessageResId(int messageResId) {
        if (holders.get(BroadcastViewType.SETTINGS) != null) {
            BroadcastingSettingsViewHolder holder = (BroadcastingSettingsViewHolder) holders.get(BroadcastViewType.SETTINGS);
            holder.setActionButtonText(messageResId);
        }
    }

    public void setStreamTabPresent(boolean streamTabPresent) {
        // Skips the rebuild when the flag is unchanged, because every notifyDataSetChanged
        // recreates all pages.
        if (streamTabPresent != this.streamTabPresent) {
            this.streamTabPresent = streamTabPresent;
            notifyDataSetChanged();
        }
    }

    public BroadcastViewType getViewType(int position) {
        BroadcastViewType type = null;
        try {
            // Example: with three constants, position 3 throws ArrayIndexOutOfBoundsException,
            // which is caught, so the result is null.
            type = BroadcastViewType.values()[position];
        } catch (Exception ex) {
            // Positions outside the known panels have no view type.
        }
        return type;
    }
}
