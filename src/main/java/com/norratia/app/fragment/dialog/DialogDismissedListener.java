/*
 * Set as the dismiss listener on the hide-messages confirmation built in
 * UserDialogFragment.hideMessages; its onDismiss runs no code.
 */
package com.norratia.app.fragment.dialog;

import android.content.DialogInterface;

class DialogDismissedListener implements DialogInterface.OnDismissListener {

    final UserDialogFragment fragment;

    DialogDismissedListener(UserDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
