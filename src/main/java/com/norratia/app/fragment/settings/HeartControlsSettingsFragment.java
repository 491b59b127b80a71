/*
 * Shows two heart preference toggles: onCreateView sets each toggle's checked state from
 * HeartPreferences, then attaches a change listener built with this fragment, one per toggle.
 */
package com.norratia.app.fragment.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.utils.HeartPreferences;

public class HeartControlsSettingsFragment extends Fragment {

  @Bind(R.id.vibrating_hearts_toggle) CompoundButton vibratingHeartsToggle;
  @Bind(R.id.exploding_hearts_toggle) CompoundButton explodingHeartsToggle;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_settings_heart_controls, container, false);
    ButterKnife.bind(this, view);

    // Setting the checked state before attaching the listener keeps the initial load from reaching
    // the listener as a change.
    vibratingHeartsToggle.setChecked(HeartPreferences.isHeartVibrationsEnabled());
    vibratingHeartsToggle.setOnCheckedChangeListener(new HeartControlsPrimaryToggleListener(this));

    explodingHeartsToggle.setChecked(HeartPreferences.isHeartExplosionsEnabled());
    explodingHeartsToggle.setOnCheckedChangeListener(new HeartControlsSecondaryToggleListener(this));

    return view;
  }

  /**
   * Clears the bound toggles once the view is destroyed.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }
}
