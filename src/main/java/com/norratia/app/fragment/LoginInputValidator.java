package com.norratia.app.fragment;

class LoginInputValidator
    implements c.c.d_2<c.a.c.f, c.a.c.f, Boolean> {
  final LoginFragment fragment;

  @Override
  public Boolean a(c.a.c.f s, c.a.c.f s2) {
    // True only when both username and password are non-empty; the emitted values themselves are
    // ignored.
    return Boolean.valueOf(!(fragment.usernameEditText.getText().length() == 0 || fragment.passwordEditText.getText().length() == 0));
  }

  LoginInputValidator(LoginFragment fragment) {
    this.fragment = fragment;
  }
}
