/*
 * Editor-action handler for the reset-password field that submits the reset when action id 6
 * arrives.
 */
package com.norratia.app.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class ResetPasswordEditorActionListener implements TextView.OnEditorActionListener {
  final ResetPasswordFragment fragment;

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    boolean success = false;
    if (actionId == 6) {
      fragment.resetPassword();
      success = true;
    }

    // False for any other action id, leaving the event to the text view's default handling.
    return success;
  }

  ResetPasswordEditorActionListener(ResetPasswordFragment fragment) {
    this.fragment = fragment;
  }
}
