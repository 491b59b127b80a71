/*
 * Paginated adapter for search results of one SearchType, holding games, users, videos or a single
 * message string. When the first page is also the last and is empty, onPageLoaded adds a string
 * row before passing the page to the base class. That row is a formatted no-results message if the
 * search text has non-whitespace, and a hint otherwise. getItemType maps each item's class to a
 * view type, and createItemViewHolder turns it into the matching holder with the per-type
 * analytics extras. onVideoUpdated copies a changed follow state into matching video rows and
 * refreshes each one.
 */
package com.norratia.app.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BaseViewHolder;
import com.norratia.app.adapter.viewholder.GamesItemViewHolder;
import com.norratia.app.adapter.viewholder.PlayerItemViewHolder;
import com.norratia.app.adapter.viewholder.StringViewHolder;
import com.norratia.app.adapter.viewholder.VideoItemViewHolder;
import com.norratia.app.browse.SearchType;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.Video;
import com.norratia.app.utils.TextFormatter;
import com.norratia.app.view.DynamicRecyclerView;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedAdapter extends PaginatedFeedAdapter implements VideoListener {
    /**
     * The three maps are static and shared by every instance; only GAMES_SEARCH, PLAYERS_SEARCH
     * and VIDEOS_SEARCH have entries.
     */
    private static final Map<SearchType, Bundle> analyticsExtrasByListType = new AnalyticsExtrasMap();
    private static final Map<SearchType, Integer> emptyMessageByListType = new EmptyMessageMap();
    private static final Map<SearchType, Integer> hintMessageByListType = new HintMessageMap();
    private SearchType listType;
    private DynamicRecyclerView recyclerView;
    /**
     * Set through setSearchString; when a search comes back empty, it decides between the
     * no-results message and the hint.
     */
    private String searchString;

    public FeedAdapter(SearchType listType, DynamicRecyclerView recyclerView) {
        super(true);
        this.listType = listType;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns true only when model is a Video whose user has the same id as realUser (compared
     * null-safe) but a different follow flag, after copying realUser's flag onto it; games, users
     * and strings are never changed.
     */
    private boolean updateFollowingState(Object model, User realUser) {
        boolean changed = false;
        User user = model instanceof Video ? ((Video) model).user : null;
        if (!(user == null || realUser == null || !TextFormatter.equalsNullSafe(user.id, realUser.id) || user.is_user_following == realUser.is_user_following)) {
            user.is_user_following = realUser.is_user_following;
            changed = true;
        }
        return changed;
    }

    @Override
    public void onVideoUpdated(Video video) {
        int i = 0;
        Iterator it = this.items.iterator();
        while (true) {
            // position is the index of the item about to be read, so notifyItemChanged targets the
            // row whose user was just updated. Example: with items [game, video by A, video by A]
            // and A's follow flag flipped, rows 1 and 2 are refreshed.
            int position = i;
            if (!it.hasNext()) {
                return;
            }
            if (updateFollowingState(it.next(), video.user)) {
                notifyItemChanged(position);
            }
            i = position + 1;
        }
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    @Override
    public void onPageLoaded(List page, boolean isFirstPage, boolean isLastPage) {
        // Only a page that is both first and last and has no items gets the message row; an empty
        // later page adds nothing.
        if (isFirstPage && isLastPage && page.size() == 0) {
            String errorString;
            if (TextFormatter.hasNonWhitespace(this.searchString)) {
                // Example: search text "abc" fills the no-results resource's format argument; text
                // of only spaces, or null, shows the hint instead.
                errorString = String.format(Locale.getDefault(), this.recyclerView.getResources().getString(emptyMessageByListType.get(this.listType)), new Object[]{this.searchString});
            } else {
                errorString = this.recyclerView.getResources().getString(hintMessageByListType.get(this.listType));
            }
            // The string becomes an ordinary item, so getItemType gives it 3 and it is shown
            // through StringViewHolder.
            page.add(errorString);
        }
        super.onPageLoaded(page, isFirstPage, isLastPage);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // All holders this adapter creates get the same Bundle object for their list type.
        Bundle analyticsExtras = analyticsExtrasByListType.get(this.listType);
        switch (viewType) {
            case 0:
                baseViewHolder = new GamesItemViewHolder(inflater.inflate(R.layout.view_games_item, parent, false), this.recyclerView, analyticsExtras);
                break;
            case 1:
                baseViewHolder = new PlayerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_player_item, parent, false), this.recyclerView, analyticsExtras);
                break;
            case 2:
                baseViewHolder = new VideoItemViewHolder(inflater.inflate(R.layout.view_media_card, parent, false), this.recyclerView, analyticsExtras);
                break;
            // Covers type 3 (message strings) and type 4 (any other class); both use the
            // no-results layout.
            default:
                baseViewHolder = new StringViewHolder(inflater.inflate(R.layout.view_no_search_results, parent, false));
                break;
        }
        return baseViewHolder;
    }

    @Override
    protected int getItemType(int position) {
        Object model = this.items.get(position);
        if (model instanceof Game) {
            return 0;
        }
        if (model instanceof User) {
            return 1;
        }
        if (model instanceof Video) {
            return 2;
        }
        if (model instanceof String) {
            return 3;
        }
        return 4;
    }
}
