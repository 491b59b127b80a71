/*
 * Click handler that asks the settings fragment to show its verify email dialog, whichever view
 * was clicked.
 */
package com.norratia.app.fragment.settings;

import android.view.View;

class EmailPasswordEditClickListener implements View.OnClickListener {
  final EmailPasswordSettingsFragment fragment;

  EmailPasswordEditClickListener(EmailPasswordSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.showVerifyEmailDialog();
  }
}
