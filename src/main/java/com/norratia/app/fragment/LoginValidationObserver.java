package com.norratia.app.fragment;

import c.g_2;

class LoginValidationObserver implements g_2<Boolean> {
  final LoginFragment fragment;

  @Override
  public void a() {
  }

  @Override
  public void a(Boolean valid) {
    // The button is touched only inside a runnable posted through runOnUiThread; completion and
    // errors are ignored.
    fragment.k().runOnUiThread(new LoginButtonStateRunnable(this, valid));
  }

  @Override
  public void a(Throwable throwable) {
  }

  LoginValidationObserver(LoginFragment fragment) {
    this.fragment = fragment;
  }
}
