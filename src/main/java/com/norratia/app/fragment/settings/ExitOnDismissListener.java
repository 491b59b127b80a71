/*
 * When a dialog closes, sends the fragment back through onBackPressed if the listener was built
 * with finishOnDismiss true. Otherwise the dismissal does nothing.
 */
package com.norratia.app.fragment.settings;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {
  final EmailPasswordSettingsFragment fragment;
  final boolean finishOnDismiss;

  ExitOnDismissListener(EmailPasswordSettingsFragment fragment, boolean finishOnDismiss) {
    this.fragment = fragment;
    this.finishOnDismiss = finishOnDismiss;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (finishOnDismiss) {
      fragment.onBackPressed();
    }
  }
}
