/*
 * Handles the positive button of the hide confirmation. It first stores the flag that lets later
 * hide taps skip confirmation, then asks the fragment to hide the user.
 */
package com.norratia.app.fragment.dialog;

import android.content.DialogInterface;

class HideMessageConfirmListener implements DialogInterface.OnClickListener {

    final UserDialogFragment fragment;

    HideMessageConfirmListener(UserDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        UserDialogFragment.setDialogShown(true);
        fragment.hideMessageForUser();
    }
}
