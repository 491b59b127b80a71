/*
 * Lists players in a paginated feed. Before the base adapter sees a page, any User whose id
 * already appeared, on an earlier page or earlier in the same page, is dropped. The set of seen
 * ids is cleared on each first page, so a refresh starts over. Every item row is built as a player
 * holder that shares one analytics bundle.
 */
package com.norratia.app.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BaseViewHolder;
import com.norratia.app.adapter.viewholder.PlayerItemViewHolder;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.analytics.Event;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PlayerTabAdapter extends PaginatedFeedAdapter {
    private RecyclerView recyclerView;
    private Bundle viewArgs;
    private Set<String> seenUserIds = new HashSet<>();

    public PlayerTabAdapter(RecyclerView recyclerView) {
        super(true);
        this.recyclerView = recyclerView;
        viewArgs = new Bundle();
        viewArgs.putSerializable("view_source", Event.ViewSource.PLAYER_TAB);
    }

    @Override
    public void onPageLoaded(List page, boolean firstPage, boolean lastPage) {
        // Clear seen users on the first page
        if (firstPage) { seenUserIds.clear(); }

        // Page one of [A, B] and page two of [B, C] leave page two as [C]; objects that are not
        // Users pass through untouched.
        Iterator<?> itr = page.iterator();
        while (itr.hasNext()) {
            Object obj = itr.next();
            if (obj instanceof User) {
                if (seenUserIds.contains(((User)obj).id)) {
                    itr.remove();
                } else {
                    seenUserIds.add(((User)obj).id);
                }
            }
        }
        super.onPageLoaded(page, firstPage, lastPage);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.view_player_item, parent, false);

        return new PlayerItemViewHolder(itemLayoutView, recyclerView, viewArgs);
    }

    @Override
    protected int getItemType(int position) {
        // One view type covers every item row; the base class types loading and error rows before
        // this is asked.
        return 0;
    }

}
