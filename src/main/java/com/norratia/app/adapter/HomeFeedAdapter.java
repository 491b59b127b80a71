/*
 * Drives the home feed, a paginated list made of a hero banner, stream and video section headers,
 * stream cards and video cards. Each loaded page first loses its non-live streams and then goes to
 * PaginatedFeedAdapter, which keeps the list along with its loading and error rows. getItemType
 * and createItemViewHolder map the remaining models to holders through shared type numbers 0 to 4.
 * Attached hero holders are tracked so setHeroVisible can load or reset them, and stream or video
 * updates copy the owner's follow flag onto every matching feed item.
 */
package com.norratia.app.adapter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BaseViewHolder;
import com.norratia.app.adapter.viewholder.EmptyStateViewHolder;
import com.norratia.app.adapter.viewholder.EmptyViewHolder;
import com.norratia.app.adapter.viewholder.HeroBannerViewHolder;
import com.norratia.app.adapter.viewholder.VideoSectionHeaderViewHolder;
import com.norratia.app.adapter.viewholder.StreamItemViewHolder;
import com.norratia.app.adapter.viewholder.VideoItemViewHolder;
import com.norratia.app.browse.StreamSectionHeader;
import com.norratia.app.browse.VideoSectionHeader;
import com.norratia.app.model.HeroFeedModel;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.Video;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.TextFormatter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HomeFeedAdapter extends PaginatedFeedAdapter implements StreamListener, VideoListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Shared by every stream and video card holder; it carries the analytics view source and the
     * list type.
     */
    private Bundle viewArgs;

    /**
     * Holds the hero holders currently attached to the window; onHolderAttached adds them and
     * onHolderDetached removes them.
     */
    private Set<HeroBannerViewHolder> heroHolders;
    /**
     * Keeps the last value given to setHeroVisible, so hero holders that attach later know whether
     * to load their model.
     */
    private boolean heroVisible;
    public HomeFeedAdapter(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        super(true);
        viewArgs = new Bundle();
        heroHolders = new HashSet<>();
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefreshLayout;
        viewArgs.putSerializable("view_source", Event.ViewSource.VIDEO_LIST_VIEW);
        viewArgs.putSerializable("video_list_type", Event.VideoListType.HOME);
    }

    // Copies the user's follow state onto the stream/video owner; returns true if it changed.
    private boolean syncFollowState(Object feedItem, User updatedUser) {
        boolean modelUpdated = false;

        User modelUser = null;
        if (feedItem instanceof Stream) {
            modelUser = ((Stream)feedItem).user;
        } else if (feedItem instanceof Video) {
            modelUser = ((Video)feedItem).user;
        }

        // Only a Stream or Video owner can match. Ids are compared null-safely, and the flag is
        // copied only when it differs, so callers refresh just the rows that really changed. A
        // null updatedUser, or an item of any other type, returns false.
        if (modelUser != null && updatedUser != null && TextFormatter.equalsNullSafe(modelUser.id, updatedUser.id) && modelUser.is_user_following != updatedUser.is_user_following) {
            modelUser.is_user_following = updatedUser.is_user_following;
            modelUpdated = true;
        }

        return modelUpdated;
    }

    @Override
    public void onHolderAttached(BaseViewHolder holder) {
        super.onHolderAttached(holder);

        if (holder instanceof HeroBannerViewHolder) {
            heroHolders.add((HeroBannerViewHolder) holder);

            // adapter position, -1 when unknown
            int position = holder.getAdapterPosition();
            // The model is pushed only while the hero is meant to be visible; otherwise a later
            // setHeroVisible(true) pushes it.
            if (position != -1 && heroVisible) {
                ((HeroBannerViewHolder) holder).updateModel((HeroFeedModel) items.get(position));
            }
        }
    }

    @Override
    public void onStreamUpdated(Stream stream) {
        // Walks every item with a running position, so each match gets its own change notice; a
        // followed user who owns the items at positions 2 and 5 produces two notifyItemChanged
        // calls.
        int position = 0;
        for (Object feedItem : items) {
            if (syncFollowState(feedItem, stream.user))
                notifyItemChanged(position); // item changed
            ++position;
        }
    }

    @Override
    public void onVideoUpdated(Video video) {
        // This is the same walk as onStreamUpdated, using the video owner's follow flag.
        int position = 0;
        for (Object feedItem : items) {
            if (syncFollowState(feedItem, video.user))
                notifyItemChanged(position); // item changed
            ++position;
        }
    }

    @Override
    public void onPageLoaded(List page, boolean isFirstPage, boolean isLastPage) {
        //Remove all streams that are not currently live from feed
        Iterator<Object> itr = page.iterator();
        // Removing through the iterator edits the page in place before super.onPageLoaded counts
        // it, so offline streams never reach items or the change notifications; a page of [hero,
        // header, live stream, offline stream] arrives as three items.
        while (itr.hasNext()) {
            Object feedItem = itr.next();
            if(feedItem instanceof Stream && ((!((Stream)feedItem).live)))
                itr.remove();
        }

        super.onPageLoaded(page, isFirstPage, isLastPage);
    }

    public void onHolderDetached(BaseViewHolder holder) {
        // Calls the base class's onViewDetachedFromWindow directly rather than this class's
        // override, so the holder leaves the base loading-row set without looping back here.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof HeroBannerViewHolder) {
            heroHolders.remove(holder);
            ((HeroBannerViewHolder) holder).reset();
        }
    }

    /**
     * Stores the flag for holders that attach later, then updates each tracked hero now. A hero
     * that should be visible and has a known position loads its model; every other hero is reset,
     * including a visible one whose position is -1.
     */
    public void setHeroVisible(boolean visible) {
        heroVisible = visible;
        for (HeroBannerViewHolder h : heroHolders) {
            int position = h.getAdapterPosition();
            if (visible && position != -1)
                h.updateModel((HeroFeedModel) items.get(position));
            else
                h.reset();
        }
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // These numbers must match getItemType; types -1 and -2 are built by PaginatedFeedAdapter and
        // never reach here.
        switch(viewType) {
            case 0:
                View heroView = inflater.inflate(R.layout.view_hero_banner_item, parent, false);
                holder = new HeroBannerViewHolder(heroView, refreshLayout);
                break;
            case 1:
                View streamHeaderView = inflater.inflate(R.layout.view_livestream_header, parent, false);
                holder = new EmptyStateViewHolder(streamHeaderView);
                break;
            case 2:
                // Stream and video cards share the media card layout, but types 2 and 4 give them
                // different holder classes and separate recycling pools.
                View streamView = inflater.inflate(R.layout.view_media_card, parent, false);
                holder = new StreamItemViewHolder(streamView, recyclerView, viewArgs);
                break;
            case 3:

                View videoHeaderView = inflater.inflate(R.layout.view_trendvideo_header, parent, false);
                holder = new VideoSectionHeaderViewHolder(videoHeaderView);
                break;
            case 4:
                View videoView = inflater.inflate(R.layout.view_media_card, parent, false);
                holder = new VideoItemViewHolder(videoView, recyclerView, viewArgs);
                break;
            // Reached only for types that getItemType never returns, since it maps every position
            // to a number from 0 to 4.
            default:
                holder = new EmptyViewHolder(null);
                break;
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        // Routes to this class's onHolderAttached, which adds hero tracking on top of the base
        // pagination check.
        onHolderAttached((BaseViewHolder) viewHolder);
    }

    /**
     * Tells Picasso to invalidate its cached image for each stream's medium thumbnail URL, so that
     * image is fetched again on next use; items without a medium thumbnail are skipped.
     */
    public void prefetchThumbnails() {
        com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.with(recyclerView.getContext());
        for (Object item : items) {
            if (item instanceof Stream && ((Stream) item).thumbnails != null && ((Stream) item).thumbnails.medium != null) {
                picasso.invalidate(((Stream) item).thumbnails.medium.unsecure_url);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onHolderDetached((BaseViewHolder) holder);
    }

    @Override
    public int getItemType(int position) {
        int itemType;
        // Types 1 to 4 match the cases in createItemViewHolder, and any unrecognised model falls
        // back to 0, the hero banner type.
        Object itemData = items.get(position);

        if (itemData instanceof HeroFeedModel) {
            itemType = 0;
        } else if (itemData instanceof Stream) {
            itemType = 2;
        } else if (itemData instanceof Video) {
            itemType = 4;
        } else if (itemData instanceof VideoSectionHeader) {
            itemType = 3;
        } else if (itemData instanceof StreamSectionHeader) {
            itemType = 1;
        } else {
            itemType = 0;
        }
        return itemType;
    }
}
