/*
 * Routes taps on the stop-broadcast button to
 * BroadcastingStopStreamingViewHolder.stopBroadcastButtonClick. Because it extends ButterKnife's
 * DebouncingOnClickListener, a second tap that arrives before the posted re-enable runs is
 * dropped, so a rapid double tap reaches doClick once.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StopBroadcastClickListener extends DebouncingOnClickListener {
    final BroadcastingStopStreamingViewHolder$$ViewBinder binder;
    final BroadcastingStopStreamingViewHolder viewHolder;

    StopBroadcastClickListener(BroadcastingStopStreamingViewHolder$$ViewBinder broadcastingStopStreamingViewHolder$$ViewBinder, BroadcastingStopStreamingViewHolder broadcastingStopStreamingViewHolder) {
        this.binder = broadcastingStopStreamingViewHolder$$ViewBinder;
        this.viewHolder = broadcastingStopStreamingViewHolder;
    }

    @Override
    public void doClick(View view) {
        this.viewHolder.stopBroadcastButtonClick();
    }
}
