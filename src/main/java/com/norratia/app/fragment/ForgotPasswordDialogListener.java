/*
 * Dialog button handler in the login flow that dismisses the dialog first and then opens the
 * reset-password screen through the login fragment.
 */
package com.norratia.app.fragment;

import android.content.DialogInterface;

class ForgotPasswordDialogListener implements DialogInterface.OnClickListener {
  final LoginFragment fragment;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    fragment.pushResetPasswordFragment();
  }

  ForgotPasswordDialogListener(LoginFragment fragment) {
    this.fragment = fragment;
  }
}
