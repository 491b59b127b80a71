package com.norratia.app.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.n;
import android.support.v7.a.q;

import com.norratia.app.R;

/**
 * Asks before discarding. Discard calls onBackPressed() on k(), and cancel only dismisses the
 * dialog.
 */
public class DiscardChangesDialogFragment extends n {
    public static final String TAG = DiscardChangesDialogFragment.class.getSimpleName();

    @Override
    public Dialog c(Bundle savedInstanceState) {
        return new q(k())
                .a(R.string.discardChangesTitle)
                .b(R.string.discardChangesMessage)
                .a(R.string.discardChangesButton, new DiscardClickListener(this))
                .b(R.string.cancel, new CancelClickListener(this))
                .c();
    }
}
