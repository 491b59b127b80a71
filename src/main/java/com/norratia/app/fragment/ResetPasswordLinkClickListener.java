/*
 * Debounced click handler for the login screen's reset-password link, which opens the
 * reset-password screen the same way the forgot-password dialog does.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetPasswordLinkClickListener extends DebouncingOnClickListener {
  final LoginFragment fragment;
  final LoginFragment$$ViewBinder binder;

  @Override
  public void doClick(View view) {
    fragment.pushResetPasswordFragment();
  }

  ResetPasswordLinkClickListener(LoginFragment$$ViewBinder binder, LoginFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }
}
