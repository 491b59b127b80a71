/*
 * Drives another user's profile list. The given User sits at position 0 as the header, followed by
 * video cards, live stream cards and NoVideoItem rows from the inherited paginated items.
 * getItemType maps each element to 0 through 3 and createItemViewHolder builds the matching row,
 * so the two must agree. Incoming pages lose their non-live streams before the base class gets
 * them. Stream or video updates copy a changed follow flag onto matching cards. Each card receives
 * the profile's userId, and extras always carry profile_user_id.
 */
package com.norratia.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BaseViewHolder;
import com.norratia.app.adapter.viewholder.EmptyViewHolder;
import com.norratia.app.adapter.viewholder.NoVideoViewHolder;
import com.norratia.app.adapter.viewholder.StreamItemViewHolder;
import com.norratia.app.adapter.viewholder.UserProfileHeaderViewHolder;
import com.norratia.app.adapter.viewholder.VideoItemViewHolder;
import com.norratia.app.model.NoVideoItem;
import com.norratia.app.server.model.Stream;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.Video;
import com.norratia.app.server.model.analytics.Event.VideoListType;
import com.norratia.app.server.model.analytics.Event.ViewSource;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserProfileAdapter extends PaginatedFeedAdapter implements StreamListener, VideoListener {

    private Fragment fragment;
    private RecyclerView recyclerView;
    private List<RecyclerView.ViewHolder> items2 = new ArrayList<RecyclerView.ViewHolder>();
    private Bundle extras = new Bundle();
    private String userId;

    /**
     * user must not be null; its id becomes the profile id used in extras and passed to the cards.
     */
    public UserProfileAdapter(Fragment fragment, RecyclerView recyclerView, User user) {
        super(false);

        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.userId = user.id;

        items.add(0, user);

        extras.putSerializable("view_source", ViewSource.VIDEO_LIST_VIEW);
        extras.putSerializable("video_list_type", VideoListType.PROFILE);
        extras.putString("profile_user_id", userId);
    }

    /**
     * Returns true only when a card's user has the same id but a different is_user_following,
     * after copying the new value. For example, a card for u2 showing false, given u2 with true,
     * flips to true and returns true.
     */
    private boolean updateFollowState(Object feedItem, User user) {
        User feedUser = null;
        if (feedItem instanceof Stream) {
            feedUser = ((Stream) feedItem).user;
        } else if (feedItem instanceof Video) {
            feedUser = ((Video) feedItem).user;
        }

        if (feedUser != null && user != null && TextFormatter.equalsNullSafe(feedUser.id, user.id)) {
            if (feedUser.is_user_following != user.is_user_following) {
                feedUser.is_user_following = user.is_user_following;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStreamUpdated(Stream stream) {
        int pos = 0;
        // Every matching card is updated, because one user can appear on many cards.
        for (Object item : items) {
            if (updateFollowState(item, stream.user)) {
                notifyItemChanged(pos);
            }
            pos++;
        }
    }

    @Override
    public void onVideoUpdated(Video video) {
        int pos = 0;
        for (Object item : items) {
            if (updateFollowState(item, video.user)) {
                notifyItemChanged(pos);
            }
            pos++;
        }
    }

    @Override
    public void onPageLoaded(List items, boolean isFirstPage, boolean isLastPage) {
        Iterator<Object> i = items.iterator();
        while (i.hasNext()) {
            Object next = i.next();
            if (next instanceof Stream) {
                if (!((Stream) next).live) {
                    i.remove();
                }
            }
        }
        super.onPageLoaded(items, isFirstPage, isLastPage);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        View itemLayoutView;
        // Cases follow getItemType: 0 header, 1 video, 2 stream, 3 NoVideoItem. Any other view
        // type gets an EmptyViewHolder built with a null view.
        switch (viewType) {
            case 0:
                itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_user_profile_header, parent, false);
                viewHolder = new UserProfileHeaderViewHolder(itemLayoutView);
                break;
            case 1:
                itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_media_card, parent, false);
                // This flag is true only when someone is logged in and their account id equals
                // userId. isLoggedIn is checked first, so getAccount is read only during a
                // logged-in session.
                viewHolder = new VideoItemViewHolder(itemLayoutView, recyclerView, extras, SessionUtils.isLoggedIn()
                        && userId.equals(SessionUtils.getAccount().id), userId);
                break;
            case 2:
                itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_media_card, parent, false);
                viewHolder = new StreamItemViewHolder(itemLayoutView, recyclerView, extras, userId);
                break;
            case 3:
                itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_novideo_item, parent, false);
                viewHolder = new NoVideoViewHolder(itemLayoutView);
                break;
            default:
                viewHolder = new EmptyViewHolder(null);
        }
        return viewHolder;
    }

    @Override
    protected int getItemType(int position) {
        // position must lie inside items, since get is called without a range check. A User, and
        // any object of an unlisted class, maps to 0, the header type.
        Object item = items.get(position);
        if(!(item instanceof User)) {
            if(item instanceof Video) {
                return 1;
            } else if(item instanceof Stream) {
                return 2;
            } else if(item instanceof NoVideoItem) {
                return 3;
            }
        }
        return 0;
    }
}
