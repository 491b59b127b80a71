/*
 * Span-size lookup for the feed grid. It starts from PaginatedFeedSpanSizeLookup's answer and,
 * when not on a tablet, widens items of view type 2 to the full span count.
 */
package com.norratia.app.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norratia.app.utils.GameUtils;
import com.norratia.app.view.utils.PaginatedFeedSpanSizeLookup;

class FullWidthSpanSizeLookup extends PaginatedFeedSpanSizeLookup {
    final FeedFragment fragment;

    FullWidthSpanSizeLookup(FeedFragment feedFragment, RecyclerView dynamicRecyclerView, Integer... fullWidthViewTypes) {
        super(dynamicRecyclerView, fullWidthViewTypes);
        this.fragment = feedFragment;
    }

    @Override
    public int getSpanSize(int position) {
        // This base answer is returned whenever the view-type-2 rule does not apply, including
        // while the recycler view or adapter is still null.
        int spans = super.getSpanSize(position);
        // On phones, items of view type 2 take the layout manager's whole row
        if (this.fragment.dynamicRecyclerView == null || this.fragment.adapter == null || this.fragment.adapter.getItemViewType(position) != 2 || GameUtils.isTablet()) {
            return spans;
        }
        // The layout manager must be a GridLayoutManager for this cast; with a span count of 3,
        // for example, a view-type-2 item gets 3.
        return ((GridLayoutManager) this.fragment.dynamicRecyclerView.getLayoutManager()).getSpanCount();
    }
}
