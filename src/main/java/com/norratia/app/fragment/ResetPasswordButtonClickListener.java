/*
 * Debounced click handler for the reset-password button that calls the fragment's resetPassword
 * method. ButterKnife's debouncing base class invokes doClick.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetPasswordButtonClickListener extends DebouncingOnClickListener {
  final ResetPasswordFragment$$ViewBinder binder;
  final ResetPasswordFragment fragment;

  @Override
  public void doClick(View view) {
    fragment.resetPassword();
  }

  ResetPasswordButtonClickListener(ResetPasswordFragment$$ViewBinder binder, ResetPasswordFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }
}
