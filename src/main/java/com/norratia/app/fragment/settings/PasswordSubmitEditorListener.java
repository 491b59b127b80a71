/*
 * Submits the password change when the keyboard's Go action fires. True is returned for every
 * action, so all actions are reported as handled and default editor handling never runs.
 */
package com.norratia.app.fragment.settings;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordSubmitEditorListener implements TextView.OnEditorActionListener {
  final EmailPasswordSettingsFragment fragment;

  PasswordSubmitEditorListener(EmailPasswordSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_GO) {
      fragment.submitPasswordChange();
    }

    return true;
  }
}
