/*
 * Forwards focus changes on the reset-password field to the fragment's editTextFocusChange,
 * passing the view and focus flag unchanged.
 */
package com.norratia.app.fragment;

import android.view.View;

class ResetPasswordFocusListener implements View.OnFocusChangeListener {
  final ResetPasswordFragment$$ViewBinder binder;
  final ResetPasswordFragment fragment;

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    fragment.editTextFocusChange(view, hasFocus);
  }

  ResetPasswordFocusListener(ResetPasswordFragment$$ViewBinder binder, ResetPasswordFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }
}
