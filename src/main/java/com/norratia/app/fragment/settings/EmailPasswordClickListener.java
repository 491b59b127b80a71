/*
 * Click handler that asks the settings fragment to show its resend email dialog.
 */
package com.norratia.app.fragment.settings;

import android.view.View;

class EmailPasswordClickListener implements View.OnClickListener {
  final EmailPasswordSettingsFragment fragment;

  EmailPasswordClickListener(EmailPasswordSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.showResendEmailDialog();
  }
}
