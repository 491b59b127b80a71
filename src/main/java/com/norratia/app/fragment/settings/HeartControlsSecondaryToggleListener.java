/*
 * Writes the toggle's new checked state to the heart explosions preference through
 * HeartPreferences on every change, with no separate save step.
 */
package com.norratia.app.fragment.settings;

import android.widget.CompoundButton;

import com.norratia.app.utils.HeartPreferences;

class HeartControlsSecondaryToggleListener implements CompoundButton.OnCheckedChangeListener {
  final HeartControlsSettingsFragment fragment;

  HeartControlsSecondaryToggleListener(HeartControlsSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    HeartPreferences.setHeartExplosionsEnabled(isChecked);
  }
}
