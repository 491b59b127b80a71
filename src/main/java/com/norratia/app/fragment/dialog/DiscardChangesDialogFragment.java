/*
 * Builds the discard confirmation as an AlertDialog. Its buttons are handled by
 * DiscardClickListener and CancelClickListener, and each is given this fragment.
 */
package com.norratia.app.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.norratia.app.R;

/**
 * Asks before discarding. Discard calls onBackPressed() on getActivity(), and cancel only dismisses the
 * dialog.
 */
public class DiscardChangesDialogFragment extends DialogFragment {
    /**
     * The class's simple name, a fixed string that can serve as this fragment's tag when showing
     * or finding it.
     */
    public static final String TAG = DiscardChangesDialogFragment.class.getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.discardChangesTitle)
                .setMessage(R.string.discardChangesMessage)
                .setPositiveButton(R.string.discardChangesButton, new DiscardClickListener(this))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                .show();
    }
}
