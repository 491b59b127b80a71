/*
 * Combines the latest text changes of the username and password fields into one flag saying
 * whether a login may be attempted.
 */
package com.norratia.app.fragment;

class LoginInputValidator
    implements rx.functions.Func2<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent, com.jakewharton.rxbinding.widget.TextViewTextChangeEvent, Boolean> {
  final LoginFragment fragment;

  @Override
  public Boolean call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent s, com.jakewharton.rxbinding.widget.TextViewTextChangeEvent s2) {
    // Both events are ignored and both fields are read directly. Example: username "a" with an
    // empty password gives false.
    return Boolean.valueOf(!(fragment.usernameEditText.getText().length() == 0 || fragment.passwordEditText.getText().length() == 0));
  }

  LoginInputValidator(LoginFragment fragment) {
    this.fragment = fragment;
  }
}
