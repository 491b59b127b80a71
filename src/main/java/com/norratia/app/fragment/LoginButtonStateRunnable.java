/*
 * Applies a validation result to the login button's activated state; LoginValidationObserver posts
 * it so the change runs on the UI thread.
 */
package com.norratia.app.fragment;

class LoginButtonStateRunnable implements Runnable {
  final LoginValidationObserver listener;
  final Boolean valid;

  @Override
  public void run() {
    // The fragment is reached through the observer that created this runnable, not through a field
    // of its own.
    listener.fragment.loginButton.setActivated(valid.booleanValue());
  }

  LoginButtonStateRunnable(LoginValidationObserver listener, Boolean valid) {
    this.listener = listener;
    this.valid = valid;
  }
}
