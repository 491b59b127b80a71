package com.norratia.app.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BaseViewHolder;
import com.norratia.app.adapter.viewholder.GamesItemViewHolder;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.GameUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Games feed that drops games already seen on earlier pages by play_store_id. On the first page,
 * installed games move to the front.
 */
public class GamesFeedAdapter extends PaginatedFeedAdapter {
    private RecyclerView recyclerView;
    /**
     * Play store ids already passed on. Cleared only when a first page arrives.
     */
    private Set<String> seenGameIds = new HashSet<>();
    private Bundle analyticsArgs;

    public GamesFeedAdapter(RecyclerView recyclerView) {
        super(true);
        this.recyclerView = recyclerView;

        analyticsArgs = new Bundle();
        analyticsArgs.putSerializable("view_source", Event.ViewSource.GAME_TAB);
    }

    @Override
    public void onPageLoaded(List page, boolean isFirstPage, boolean isLastPage) {
        if(isFirstPage) {
            // First page, so we're starting fresh.
            seenGameIds.clear();
        }

        // On the first page, installed games are pulled out of their place in
        // the list and moved to the front.
        Set<String> installedIds = GameUtils.getInstalledGameIds();

        List toPrioritize = new ArrayList(); // used only if this is the first page.

        Iterator<Object> iterator = page.iterator();
        while(iterator.hasNext()) {
            Object model = iterator.next();
            if(model instanceof Game) {
                Game game = (Game)model;
                // Discard the game if we've already seen it.
                if(seenGameIds.contains(game.play_store_id)) {
                    iterator.remove();
                    continue;
                }
                // If the game is installed and is the first page, pull it aside.
                if(isFirstPage && installedIds.contains(game.play_store_id)) {
                    toPrioritize.add(model);
                    iterator.remove();
                }
                // Prioritized games are recorded as well, so later pages do not repeat them.
                seenGameIds.add(game.play_store_id);
            }
        }
        // Insert the prioritized items at the beginning of the list.
        page.addAll(0, toPrioritize);

        super.onPageLoaded(page, isFirstPage, isLastPage);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GamesItemViewHolder(inflater.inflate(R.layout.view_games_item, parent, false), recyclerView, analyticsArgs);
    }

    @Override
    protected int getItemType(int position) {
        // All rows use one view type.
        return 0;
    }
}
