/*
 * Runnable that opens the soft keyboard on the login username field. Being a Runnable, it can be
 * posted to run later.
 */
package com.norratia.app.fragment;

import com.norratia.app.utils.KeyboardUtils;

class UsernameFocusRunnable implements Runnable {
  final LoginFragment fragment;

  @Override
  public void run() {
    KeyboardUtils.showKeyboard(fragment.usernameEditText, fragment.getActivity());
  }

  UsernameFocusRunnable(LoginFragment fragment) {
    this.fragment = fragment;
  }
}
