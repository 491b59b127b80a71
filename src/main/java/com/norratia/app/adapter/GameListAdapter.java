/*
 * Paginated game list adapter whose analytics mark it as a RECORD game list. It drops games whose
 * game_primary_id was already seen, then maps items to header, game, footer and section-header
 * holders. seenGameIds is cleared on each first page, so a reload starts fresh. The RecyclerView
 * comes from onAttachedToRecyclerView and goes to game row holders, together with the listener and
 * a fixed analytics bundle.
 */
package com.norratia.app.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BaseViewHolder;
import com.norratia.app.adapter.viewholder.LoadingViewHolder;
import com.norratia.app.adapter.viewholder.PlaceholderViewHolder;
import com.norratia.app.adapter.viewholder.RecordGameViewHolder;
import com.norratia.app.adapter.viewholder.RequestGameViewHolder;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.analytics.Event;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameListAdapter extends PaginatedFeedAdapter {
    private static final Map<Class, Integer> viewTypeByModel = new ViewTypeMap();
    private Bundle analyticsExtras;
    private GameListListener listener;
    private RecyclerView recyclerView;
    /**
     * game_primary_id values of the games kept so far across loaded pages.
     */
    private Set<String> seenGameIds;

    public GameListAdapter(GameListListener listener) {
        super(true);
        this.analyticsExtras = new Bundle();
        this.seenGameIds = new HashSet();
        this.listener = listener;
        this.analyticsExtras.putSerializable("view_source", Event.ViewSource.GAME_LIST_VIEW);
        this.analyticsExtras.putSerializable("game_list_type", Event.GameListType.RECORD);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onPageLoaded(List page, boolean isFirstPage, boolean isLastPage) {
        // A first page begins a new list, so ids from an earlier load must not filter it.
        if (isFirstPage) {
            this.seenGameIds.clear();
        }
        // Removing through the iterator edits the page in place before super receives it. Example:
        // pages [g1, g2] then [g2, g3] keep only g3 from the second page. Items that are not
        // games, such as headers, pass through untouched.
        Iterator<Object> iterator = page.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (obj instanceof Game) {
                if (this.seenGameIds.contains(((Game) obj).game_primary_id)) {
                    iterator.remove();
                } else {
                    this.seenGameIds.add(((Game) obj).game_primary_id);
                }
            }
        }
        super.onPageLoaded(page, isFirstPage, isLastPage);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                baseViewHolder = new PlaceholderViewHolder(inflater.inflate(R.layout.view_game_item_installed_header, parent, false));
                break;
            case 1:
                // recyclerView stays null until the adapter is attached, since only
                // onAttachedToRecyclerView sets it.
                baseViewHolder = new RecordGameViewHolder(inflater.inflate(R.layout.view_record_game_item, parent, false), this.recyclerView, this.listener, this.analyticsExtras);
                break;
            case 2:
                baseViewHolder = new RequestGameViewHolder(inflater.inflate(R.layout.view_game_item_request_game, parent, false), this.listener);
                break;
            // Type 3 is GamesSectionHeader in ViewTypeMap; it is inflated with the not-installed
            // header layout into a LoadingViewHolder.
            case 3:
                baseViewHolder = new LoadingViewHolder(inflater.inflate(R.layout.view_game_item_not_installed_header, parent, false));
                break;
        }
        // Type 4 matches no case, so null is returned for it.
        return baseViewHolder;
    }

    @Override
    protected int getItemType(int position) {
        // Lookup is by exact runtime class, so a subclass of Game would not match and would get
        // type 4.
        Class modelType = this.items.get(position).getClass();
        return viewTypeByModel.containsKey(modelType) ? viewTypeByModel.get(modelType) : 4;
    }
}
