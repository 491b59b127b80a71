/*
 * Editor-action handler for a login text field that starts a login when the keyboard reports
 * action id 6.
 */
package com.norratia.app.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
  final LoginFragment fragment;

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    boolean success = false;
    if (actionId == 6) {
      fragment.login();
      success = true;
    }

    // Returning false for any other action id leaves the event unconsumed, so the text view's
    // default handling still runs.
    return success;
  }

  LoginEditorActionListener(LoginFragment fragment) {
    this.fragment = fragment;
  }
}
