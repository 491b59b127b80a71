/*
 * Forwards each checked-state change of the Wi-Fi-only switch to
 * BroadcastingSettingsViewHolder.wifiOnlySwitchCheckedChanged with the new value. The switch that
 * fired is not passed on.
 */
package com.norratia.app.adapter.viewholder;

import android.widget.CompoundButton;

class WifiOnlySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BroadcastingSettingsViewHolder$$ViewBinder binder;
    final BroadcastingSettingsViewHolder viewHolder;

    WifiOnlySwitchListener(BroadcastingSettingsViewHolder$$ViewBinder broadcastingSettingsViewHolder$$ViewBinder, BroadcastingSettingsViewHolder broadcastingSettingsViewHolder) {
        this.binder = broadcastingSettingsViewHolder$$ViewBinder;
        this.viewHolder = broadcastingSettingsViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.viewHolder.wifiOnlySwitchCheckedChanged(isChecked);
    }
}
