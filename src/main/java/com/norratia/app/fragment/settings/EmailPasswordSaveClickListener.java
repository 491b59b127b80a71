/*
 * Routes a save click to the submit method that matches the fragment's mode at the moment of the
 * click.
 */
package com.norratia.app.fragment.settings;

import android.view.View;

class EmailPasswordSaveClickListener implements View.OnClickListener {
  final EmailPasswordSettingsFragment fragment;

  EmailPasswordSaveClickListener(EmailPasswordSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // In NONE mode the click falls through both branches and does nothing.
    if (fragment.mode == EmailPasswordMode.CHANGE_EMAIL) {
      fragment.submitEmailChange();
    } else if (fragment.mode == EmailPasswordMode.CHANGE_PASSWORD) {
      fragment.submitPasswordChange();
    }
  }
}
