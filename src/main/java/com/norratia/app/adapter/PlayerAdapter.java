/*
 * Supplies player item rows for a paginated list. Every position reports type 0, and each row
 * inflates view_player_item and receives the RecyclerView and the adapter's own extras Bundle. The
 * constructor copies the caller's extras into that Bundle, so later changes to the caller's Bundle
 * do not reach the rows.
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

public class PlayerAdapter extends PaginatedFeedAdapter {
    private RecyclerView recyclerView;
    private Bundle extras = new Bundle();

    public PlayerAdapter(RecyclerView recyclerView, Bundle extras) {
        super(true);
        this.recyclerView = recyclerView;
        this.extras.putAll(extras);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_player_item, parent, false);
        viewHolder = new PlayerItemViewHolder(itemView, recyclerView, extras);
        return viewHolder;
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }
}
