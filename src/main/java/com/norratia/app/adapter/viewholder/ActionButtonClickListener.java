/*
 * Forwards clicks on the broadcast settings action button to
 * BroadcastingSettingsViewHolder.actionButtonClicked. It extends ButterKnife's
 * DebouncingOnClickListener, which drops clicks that arrive before its posted re-enable runs, so a
 * rapid double tap reaches doClick once.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActionButtonClickListener extends DebouncingOnClickListener {
    final BroadcastingSettingsViewHolder$$ViewBinder binder;
    final BroadcastingSettingsViewHolder viewHolder;

    ActionButtonClickListener(BroadcastingSettingsViewHolder$$ViewBinder broadcastingSettingsViewHolder$$ViewBinder, BroadcastingSettingsViewHolder broadcastingSettingsViewHolder) {
        this.binder = broadcastingSettingsViewHolder$$ViewBinder;
        this.viewHolder = broadcastingSettingsViewHolder;
    }

    @Override
    public void doClick(View view) {
        this.viewHolder.actionButtonClicked(view);
    }
}
