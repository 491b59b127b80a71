/*
 * Forwards each checked-state change of the auto-share switch to
 * BroadcastingSettingsViewHolder.twitterSwitchCheckedChanged with the new value. The switch that
 * fired is not passed on.
 */
package com.norratia.app.adapter.viewholder;

import android.widget.CompoundButton;

class TwitterSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BroadcastingSettingsViewHolder$$ViewBinder binder;
    final BroadcastingSettingsViewHolder viewHolder;

    TwitterSwitchListener(BroadcastingSettingsViewHolder$$ViewBinder broadcastingSettingsViewHolder$$ViewBinder, BroadcastingSettingsViewHolder broadcastingSettingsViewHolder) {
        this.binder = broadcastingSettingsViewHolder$$ViewBinder;
        this.viewHolder = broadcastingSettingsViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.viewHolder.twitterSwitchCheckedChanged(isChecked);
    }
}
