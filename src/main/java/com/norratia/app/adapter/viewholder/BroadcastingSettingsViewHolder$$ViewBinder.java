/*
 * Wires a BroadcastingSettingsViewHolder to its layout: each of the eight views is looked up and
 * stored on the holder. The four switches, the action button and the quality spinner also get
 * listeners that forward each event to a holder method. The listeners pass on only what the holder
 * needs: the new checked state for switches, the clicked view for the button, and all four
 * selection arguments for the spinner. unbind clears the stored view fields.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.norratia.app.R;

public class BroadcastingSettingsViewHolder$$ViewBinder<T extends BroadcastingSettingsViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes bind fail with an error quoting the
    // description string.
    view = finder.findRequiredView(source, R.id.broadcast_title_edittext, "field 'mBroadcastTitleEditText'");
    target.mBroadcastTitleEditText = finder.castView(view, R.id.broadcast_title_edittext, "field 'mBroadcastTitleEditText'");
    view = finder.findRequiredView(source, R.id.broadcast_title_length, "field 'mBroadcastTitleLengthTextView'");
    target.mBroadcastTitleLengthTextView = finder.castView(view, R.id.broadcast_title_length, "field 'mBroadcastTitleLengthTextView'");
    view = finder.findRequiredView(source, R.id.facekam_switch, "field 'mFaceKamSwitch' and method 'faceKamSwitchCheck'");
    target.mFaceKamSwitch = finder.castView(view, R.id.facekam_switch, "field 'mFaceKamSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // Only the new checked state is forwarded; the button argument is ignored because each
        // listener is attached to exactly one switch.
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.faceKamSwitchCheck(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.mic_switch, "field 'mMicSwitch' and method 'micSwitchCheck'");
    target.mMicSwitch = finder.castView(view, R.id.mic_switch, "field 'mMicSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.micSwitchCheck(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.broadcast_settings_wifi_switch, "field 'mWifiOnlySwitch' and method 'wifiOnlySwitchCheckedChanged'");
    target.mWifiOnlySwitch = finder.castView(view, R.id.broadcast_settings_wifi_switch, "field 'mWifiOnlySwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.wifiOnlySwitchCheckedChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.broadcast_settings_twitter_switch, "field 'mTwitterSwitch' and method 'twitterSwitchCheckedChanged'");
    target.mTwitterSwitch = finder.castView(view, R.id.broadcast_settings_twitter_switch, "field 'mTwitterSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.twitterSwitchCheckedChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.broadcast_settings_action_button, "field 'mActionButton' and method 'actionButtonClicked'");
    target.mActionButton = finder.castView(view, R.id.broadcast_settings_action_button, "field 'mActionButton'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread message, so a quick double tap reaches actionButtonClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.actionButtonClicked(p0);
        }
      });
    // The holder uses the forwarded position to index its quality array.
    view = finder.findRequiredView(source, R.id.broadcast_settings_quality_spinner, "field 'mQualitySpinner' and method 'streamQualitySelected'");
    target.mQualitySpinner = finder.castView(view, R.id.broadcast_settings_quality_spinner, "field 'mQualitySpinner'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
          target.streamQualitySelected(p0, p1, p2, p3);
        }

        // Losing the selection is not forwarded; the holder reacts only to a chosen quality.
        @Override public void onNothingSelected(AdapterView<?> p0) {
        }
      });
  }

  /**
   * Clears the eight view references set in bind.
   */
  @Override public void unbind(T target) {
    target.mBroadcastTitleEditText = null;
    target.mBroadcastTitleLengthTextView = null;
    target.mFaceKamSwitch = null;
    target.mMicSwitch = null;
    target.mWifiOnlySwitch = null;
    target.mTwitterSwitch = null;
    target.mActionButton = null;
    target.mQualitySpinner = null;
  }
}
