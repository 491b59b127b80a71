/*
 * Debounced click handler for the login button that calls the fragment's login method. The
 * debouncing comes from the ButterKnife base class, which invokes doClick.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginButtonClickListener extends DebouncingOnClickListener {
  final LoginFragment fragment;
  final LoginFragment$$ViewBinder binder;

  @Override
  public void doClick(View view) {
    fragment.login();
  }

  LoginButtonClickListener(LoginFragment$$ViewBinder binder, LoginFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }
}
