/*
 * Receives the login form's validity stream and hands each value to a LoginButtonStateRunnable
 * that runs on the activity's UI thread; completion and errors are ignored.
 */
package com.norratia.app.fragment;

import rx.Observer;

class LoginValidationObserver implements Observer<Boolean> {
  final LoginFragment fragment;

  @Override
  public void onCompleted() {
  }

  @Override
  public void onNext(Boolean valid) {
    fragment.getActivity().runOnUiThread(new LoginButtonStateRunnable(this, valid));
  }

  @Override
  public void onError(Throwable throwable) {
  }

  LoginValidationObserver(LoginFragment fragment) {
    this.fragment = fragment;
  }
}
