package com.norratia.app.fragment.dialog;

import android.view.View;

/**
 * Not debounced; every tap calls dismiss() on the dialog.
 */
class DonationCloseClickListener implements View.OnClickListener  {
    final DonationDialog dialog;

    DonationCloseClickListener(DonationDialog dialog) {
      this.dialog = dialog;
    }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
