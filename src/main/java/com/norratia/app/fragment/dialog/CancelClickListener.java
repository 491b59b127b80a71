/*
 * Handles the negative button of the discard-changes dialog. A tap only dismisses that dialog, and
 * leaves any changes and the activity untouched.
 */
package com.norratia.app.fragment.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DiscardChangesDialogFragment fragment;

    CancelClickListener(DiscardChangesDialogFragment fragment) {
      this.fragment = fragment;
    }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
