/*
 * Feeds a navigation drawer list whose first row is a header and whose other rows are DrawerItems.
 * The constructor copies the given items and puts a placeholder DrawerItem(0, 0) in front, so
 * adapter positions line up one-to-one with the list. getItemViewType maps position 0 to type 0
 * and every other position to type 1. onCreateViewHolder inflates the header or the item layout
 * for that type, and onBindViewHolder hands items.get(position) to the holder, placeholder
 * included.
 */
package com.norratia.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BaseViewHolder;
import com.norratia.app.adapter.viewholder.NavHeaderViewHolder;
import com.norratia.app.adapter.viewholder.NavItemViewHolder;
import com.norratia.app.model.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends SingleClickAdapter {

    List<DrawerItem> items = new ArrayList();

    /**
     * Constructor which will automatically place a generic DrawerItem
     * in position 0. This is to help the NavHeaderViewHolder still have
     * a list position of 0
     *
     * @param items Actual DrawerItems used to determine title and image
     */
    public DrawerAdapter(List<DrawerItem> items) {
        this.items.addAll(items);
        // The placeholder goes into the adapter's own copy, so the caller's list is not changed;
        // passing three items gives four entries and a getItemCount of 4.
        this.items.add(0, new DrawerItem(0, 0));
    }

    private boolean isHeaderPosition(int position) {
        if (position == 0)
            return true;
        else return false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int itemType;

        if (isHeaderPosition(position)) {
            itemType = 0;
        } else {
            itemType = 1;
        }

        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemLayoutView;
        BaseViewHolder<DrawerItem> viewHolder = null;

        // getItemViewType only produces types 0 and 1; any other value would leave viewHolder
        // null.
        switch (viewType) {
            case 0:
                itemLayoutView = inflater.inflate(R.layout.nav_header, parent, false);
                viewHolder = new NavHeaderViewHolder(itemLayoutView);
                break;

            case 1:
                itemLayoutView = inflater.inflate(R.layout.nav_normal_item, parent, false);
                viewHolder = new NavItemViewHolder(itemLayoutView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder<DrawerItem> viewHolder =
                    (BaseViewHolder<DrawerItem>) holder;

            // Position 0 passes the placeholder to the header holder, so the header is bound with
            // an item and its position like every other row.
            viewHolder.bind(items.get(position), position);
        }
    }

}
