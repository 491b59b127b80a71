/*
 * Pages hero banner items in a ViewPager, with a wrap-around copy at each end. The pager sees the
 * last item, then all items, then the first item; for example, A, B, C becomes C, A, B, C, A with
 * a count of five. instantiateItem picks a holder and layout from the item's type, binds it with
 * the padded position and attaches its view; destroyItem detaches it. setItems replaces the
 * contents and adds the copies again without notifying the pager.
 */
package com.norratia.app.adapter;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.viewholder.BaseViewHolder;
import com.norratia.app.adapter.viewholder.HeroHeaderCustomViewHolder;
import com.norratia.app.adapter.viewholder.HeroHeaderStreamViewHolder;
import com.norratia.app.adapter.viewholder.HeroHeaderUserViewHolder;
import com.norratia.app.adapter.viewholder.HeroHeaderVideoViewHolder;
import com.norratia.app.model.HeroFeedItem;
import com.norratia.app.model.HeroFeedItem;
import com.norratia.app.server.model.analytics.Event;

import java.util.ArrayList;
import java.util.List;

public class HeroBannerAdapter extends PagerAdapter {
    /**
     * A private copy holding the two wrap-around entries, so getCount is two more than the
     * caller's list for any non-empty list.
     */
    private List<HeroFeedItem> items;
    /**
     * Stays -1 until the pager first calls setPrimaryItem.
     */
    private int currentPosition = -1;
    private Bundle analyticsArgs = new Bundle();

    public HeroBannerAdapter(List<HeroFeedItem> items) {
        this.items = new ArrayList<>();
        this.items.addAll(items);

        addLoopingItems();

        analyticsArgs = new Bundle();
        analyticsArgs.putSerializable("view_source", Event.ViewSource.HERO_BANNER);
    }

    // Puts a copy of the last item in front and a copy of the first item at the end.
    private void addLoopingItems() {
        // An empty list stays empty and getCount is 0.
        if (items.size() > 0) {
            items.add(0, items.get(items.size() - 1));
            // After the insert at 0, the original first item sits at index 1; example: a single
            // item A becomes A, A, A.
            items.add(items.get(1));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // A null type yields no holder; nothing is added and null is returned.
        HeroFeedItem.ItemType itemType = items.get(position).getType();

        if (itemType != null) {
            switch (itemType) {
                case USER: {
                    View view = inflater.inflate(R.layout.fragment_hero_header, container, false);
                    viewHolder = new HeroHeaderUserViewHolder(view, analyticsArgs);
                    break;
                }
                case VIDEO: {
                    View view = inflater.inflate(R.layout.fragment_hero_header, container, false);
                    viewHolder = new HeroHeaderVideoViewHolder(view, analyticsArgs);
                    break;
                }
                case STREAM: {
                    View view = inflater.inflate(R.layout.fragment_hero_header, container, false);
                    viewHolder = new HeroHeaderStreamViewHolder(view, analyticsArgs);
                    break;
                }
                case CUSTOM: {
                    View view = inflater.inflate(R.layout.fragment_hero_header_custom, container, false);
                    viewHolder = new HeroHeaderCustomViewHolder(view, analyticsArgs);
                    break;
                }
            }
        }

        if (viewHolder != null) {
            // The holder gets the padded position, so the two copies are bound with 0 and
            // getCount()-1.
            viewHolder.bind(items.get(position), position);
            container.addView(viewHolder.itemView);
        }

        return viewHolder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        if (object instanceof BaseViewHolder) {
            container.removeView(((BaseViewHolder) object).itemView);
        }
    }

    public void setItems(List<HeroFeedItem> items) {
        this.items.clear();
        this.items.addAll(items);

        // Callers must call notifyDataSetChanged for the pager to see the new list.
        addLoopingItems();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page matches its view through the holder's itemView, the view that instantiateItem
        // added.
        return o instanceof BaseViewHolder
                && view == ((BaseViewHolder) o).itemView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only records the primary position.
        if (position != currentPosition) {
            currentPosition = position;
        }
    }

    @Override
    public float getPageWidth (int position) {
        // Each page fills the whole width of the pager.
        return 1;
    }
}
