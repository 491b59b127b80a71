/*
 * A dialog button handler whose click only dismisses the dialog; the owning BroadcastPresenter is
 * not touched.
 */
package com.norratia.app.broadcast.control;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final BroadcastPresenter owner;

    DismissDialogListener(BroadcastPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
