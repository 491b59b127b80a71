/*
 * Forwards each change of the microphone switch's checked state to
 * BroadcastingSettingsViewHolder.micSwitchCheck. Only the new boolean is passed, and the holder
 * decides what follows.
 */
package com.norratia.app.adapter.viewholder;

import android.widget.CompoundButton;

class MicSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BroadcastingSettingsViewHolder$$ViewBinder binder;
    final BroadcastingSettingsViewHolder viewHolder;

    MicSwitchListener(BroadcastingSettingsViewHolder$$ViewBinder broadcastingSettingsViewHolder$$ViewBinder, BroadcastingSettingsViewHolder broadcastingSettingsViewHolder) {
        this.binder = broadcastingSettingsViewHolder$$ViewBinder;
        this.viewHolder = broadcastingSettingsViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.viewHolder.micSwitchCheck(isChecked);
    }
}
