package com.norratia.app.adapter;

import android.view.View;

import com.norratia.app.adapter.viewholder.BaseViewHolder;

/**
 * Holds the spinner for the loading marker; there is no model to bind.
 */
class ProgressViewHolder extends BaseViewHolder implements Runnable {
    final FeedAdapter2 adapter;
    ProgressViewHolder(FeedAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void bind(Object model, int position) {}

    /** Asks for the next page if this row still stands for the loading marker. */
    @Override
    public void run() {
        adapter.onHolderAttached(this);
    }
}
