package com.norratia.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norratia.app.adapter.viewholder.BaseViewHolder;

/**
 * Holds the spinner for the loading marker; there is no model to bind.
 */
class ProgressViewHolder extends BaseViewHolder implements Runnable {
    final PaginatedFeedAdapter adapter;
    ProgressViewHolder(PaginatedFeedAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bind(Object model, int position) {}

    /** Asks for the next page if this row is still laid out in its list, not only animating out. */
    @Override
    public void run() {
        RecyclerView list = (RecyclerView) itemView.getParent();
        if (list != null && list.getLayoutManager().findViewByPosition(getLayoutPosition()) == itemView) {
            adapter.onHolderAttached(this);
        }
    }
}
