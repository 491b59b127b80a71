/*
 * Forwards debounced taps on the open-profile view, wired by UserDialogFragment$$ViewBinder, to
 * openProfile on the fragment; quick repeat taps are dropped.
 */
package com.norratia.app.fragment.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OpenProfileClickListener extends DebouncingOnClickListener {
    final UserDialogFragment$$ViewBinder binder;
    final UserDialogFragment target;

    OpenProfileClickListener(UserDialogFragment$$ViewBinder binder, UserDialogFragment dialogFragment) {
      super();
      this.binder = binder;
      target = dialogFragment;
    }

  @Override
  public void doClick(View view) {
    target.openProfile();
  }
}
