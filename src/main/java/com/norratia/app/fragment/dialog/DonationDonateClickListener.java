/*
 * Forwards donate-button taps, bound by DonationDialog$$ViewBinder, to onClickDonateButton on the
 * dialog; the debouncing base class drops repeat taps that come in quick succession.
 */
package com.norratia.app.fragment.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DonationDonateClickListener extends DebouncingOnClickListener {
    final DonationDialog$$ViewBinder binder;
    final DonationDialog target;

    DonationDonateClickListener(DonationDialog$$ViewBinder binder, DonationDialog dialog) {
      super();
      this.binder = binder;
      target = dialog;
    }

  @Override
  public void doClick(View view) {
    target.onClickDonateButton(view);
  }
}
