/*
 * On any dialog button press, asks the server to send a verification email. The callback passed
 * along reports the outcome back to the same fragment.
 */
package com.norratia.app.fragment.settings;

import android.content.DialogInterface;

import com.norratia.app.server.client.AppServerClient;

class ResendVerificationDialogListener implements DialogInterface.OnClickListener {
  final EmailPasswordSettingsFragment fragment;

  ResendVerificationDialogListener(EmailPasswordSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AppServerClient.getAppServer().sendVerificationEmail(new VerificationEmailCallback(fragment));
  }
}
