/*
 * Handles the positive button of the discard dialog. It relies on the fragment being attached when
 * tapped, because the action goes through its activity.
 */
package com.norratia.app.fragment.dialog;

import android.content.DialogInterface;

class DiscardClickListener implements DialogInterface.OnClickListener {
    final DiscardChangesDialogFragment fragment;

    DiscardClickListener(DiscardChangesDialogFragment fragment) {
      this.fragment = fragment;
    }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // Discarding is delegated entirely to onBackPressed() on getActivity().
    fragment.getActivity().onBackPressed();
  }
}
