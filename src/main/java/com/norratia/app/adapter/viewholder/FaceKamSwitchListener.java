/*
 * Forwards each checked-state change of the FaceKam switch to
 * BroadcastingSettingsViewHolder.faceKamSwitchCheck with the new value. The compound button that
 * fired is not passed on.
 */
package com.norratia.app.adapter.viewholder;

import android.widget.CompoundButton;

class FaceKamSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BroadcastingSettingsViewHolder$$ViewBinder binder;
    final BroadcastingSettingsViewHolder viewHolder;

    FaceKamSwitchListener(BroadcastingSettingsViewHolder$$ViewBinder broadcastingSettingsViewHolder$$ViewBinder, BroadcastingSettingsViewHolder broadcastingSettingsViewHolder) {
        this.binder = broadcastingSettingsViewHolder$$ViewBinder;
        this.viewHolder = broadcastingSettingsViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.viewHolder.faceKamSwitchCheck(isChecked);
    }
}
