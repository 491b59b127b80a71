package com.norratia.app.fragment;

import android.content.DialogInterface;

class ResetPasswordSuccessDialogListener implements DialogInterface.OnClickListener {
  final ResetPasswordCallback callback;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Does nothing when fragment.getActivity() returns null; the dialog is not dismissed here.
    if (callback.fragment.getActivity() != null) {
      callback.fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
  }

  ResetPasswordSuccessDialogListener(ResetPasswordCallback callback) {
    this.callback = callback;
  }
}
