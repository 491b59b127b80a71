/*
 * Switches the fragment into password change mode when the password field gains focus. Losing
 * focus changes nothing.
 */
package com.norratia.app.fragment.settings;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
  final EmailPasswordSettingsFragment fragment;

  PasswordFocusListener(EmailPasswordSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      fragment.showChangePasswordMode();
    }
  }
}
