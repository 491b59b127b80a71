/*
 * Feed for a game's profile, built on PaginatedFeedAdapter, with the Game itself at index 0 as the
 * header row and paged videos and streams after it. Each incoming page loses its non-live streams
 * before the base class receives it. As a stream and video listener, it copies an updated user's
 * following flag onto every feed item by that same user and refreshes only the rows whose flag
 * actually changed. getItemType maps the item class to ints 0 to 3, and createItemViewHolder turns
 * each int into the matching holder and layout.
 */
package com.norratia.app.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BaseViewHolder;
import com.norratia.app.adapter.viewholder.GameProfileHeaderViewHolder;
import com.norratia.app.adapter.viewholder.NoVideoViewHolder;
import com.norratia.app.adapter.viewholder.StreamItemViewHolder;
import com.norratia.app.adapter.viewholder.VideoItemViewHolder;
import com.norratia.app.model.NoVideoItem;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.Video;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.TextFormatter;

import java.util.Iterator;
import java.util.List;

public class GameProfileFeedAdapter extends PaginatedFeedAdapter implements StreamListener, VideoListener {
    private RecyclerView recyclerView;
    /**
     * One Bundle shared by every video and stream card, marking them as opened from a game's video
     * list.
     */
    private Bundle analyticsArgs = new Bundle();

    public GameProfileFeedAdapter(RecyclerView recyclerView, Game game, boolean hasToolbar) {
        super(hasToolbar);
        this.recyclerView = recyclerView;

        // The game goes in before any page loads, so the header is always position 0.
        items.add(0, game);
        analyticsArgs.putSerializable("view_source", Event.ViewSource.VIDEO_LIST_VIEW);
        analyticsArgs.putSerializable("video_list_type", Event.VideoListType.GAME);
        analyticsArgs.putSerializable("view_source_game_id", game.game_primary_id);
    }

    /**
     * Returns true only for a Stream or Video whose user has the same id and a different following
     * flag. It changes that item's user in place. A Game, a NoVideoItem or a null user gives
     * false.
     */
    private boolean updateFollowingState(Object feedItem, User user) {
        User feedItemUser = null;
        boolean updated = false;

        if (feedItem instanceof Stream) {
            feedItemUser = ((Stream) feedItem).user;
        } else if (feedItem instanceof Video) {
            feedItemUser = ((Video) feedItem).user;
        }

        if (feedItemUser != null) {
            if (user != null) {
                if (TextFormatter.equalsNullSafe(feedItemUser.id, user.id)) {
                    if (feedItemUser.is_user_following != user.is_user_following) {
                        feedItemUser.is_user_following = user.is_user_following;
                        updated = true;
                    }
                }
            }
        }

        return updated;
    }

    @Override
    public void onStreamUpdated(Stream stream) {
        int position = 0;

        // position runs parallel to the list index; example: if items 2 and 5 are by the updated
        // user, rows 2 and 5 are refreshed one at a time.
        for (Object feedItem : items) {
            if (updateFollowingState(feedItem, stream.user)) {
                notifyItemChanged(position);
            }
            position++;
        }
    }

    @Override
    public void onVideoUpdated(Video video) {
        int position = 0;

        for (Object feedItem : items) {
            if (updateFollowingState(feedItem, video.user)) {
                notifyItemChanged(position);
            }
            position++;
        }
    }

    @Override
    public void onPageLoaded(List page, boolean isFirstPage, boolean isLastPage) {
        // Streams that are no longer live are left out of the feed.
        Iterator<Object> iterator = page.iterator();
        // Filters the page in place before PaginatedFeedAdapter receives it.
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            // Only streams are checked; videos and other items always stay.
            if (obj instanceof Stream && !((Stream) obj).live) {
                iterator.remove();
            }
        }

        // The page list itself has been changed, so the caller's list no longer holds the removed
        // streams.
        super.onPageLoaded(page, isFirstPage, isLastPage);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // These cases must match the ints from getItemType; any other int returns null.
        switch (viewType) {
            case 0:
                View header = inflater.inflate(R.layout.fragment_game_profile_header, parent, false);
                viewHolder = new GameProfileHeaderViewHolder(header);
                break;

            case 1:
                View row = inflater.inflate(R.layout.view_media_card, parent, false);
                viewHolder = new VideoItemViewHolder(row, recyclerView, analyticsArgs);
                break;

            case 2:
                View row2 = inflater.inflate(R.layout.view_media_card, parent, false);
                viewHolder = new StreamItemViewHolder(row2, recyclerView, analyticsArgs);
                break;

            case 3:
                View view = inflater.inflate(R.layout.view_novideo_item, parent, false);
                viewHolder = new NoVideoViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    protected int getItemType(int position) {
        // Any other class falls back to 0, the game header holder.
        int viewType = 0;
        Object data = items.get(position);

        if (data instanceof Game) {
            viewType = 0;
        } else if (data instanceof Video) {
            viewType = 1;
        } else if (data instanceof Stream) {
            viewType = 2;
        } else if (data instanceof NoVideoItem) {
            viewType = 3;
        }

        return viewType;
    }
}
