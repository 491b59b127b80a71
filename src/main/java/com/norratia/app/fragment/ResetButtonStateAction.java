/*
 * Rx action that sets the reset-password button's activated state from each Boolean result.
 */
package com.norratia.app.fragment;

class ResetButtonStateAction
    implements rx.functions.Action1 {
  final ResetPasswordFragment fragment;

  public void updateResetButton(Boolean result) {
    fragment.resetPasswordButton.setActivated(result.booleanValue());
  }

  @Override
  public void call(Object value) {
    // The value must be a Boolean, as produced by the email validity stream.
    updateResetButton((Boolean)value);
  }

  ResetButtonStateAction(ResetPasswordFragment fragment) {
    this.fragment = fragment;
  }
}
