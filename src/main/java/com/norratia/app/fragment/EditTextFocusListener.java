/*
 * Forwards focus changes on a login text field to the login fragment's editTextOutsideTouch,
 * passing the view and the new focus state through unchanged.
 */
package com.norratia.app.fragment;

import android.view.View;

class EditTextFocusListener implements View.OnFocusChangeListener {
  final LoginFragment fragment;
  final LoginFragment$$ViewBinder binder;

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    fragment.editTextOutsideTouch(view, hasFocus);
  }

  EditTextFocusListener(LoginFragment$$ViewBinder binder, LoginFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }
}
