/*
 * Routes the keyboard's Done action on an edit-profile field to the same handler the save button
 * uses, onSaveButtonViewClick().
 */
package com.norratia.app.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
* TextView.OnEditorActionListener bound to a {@link EditProfileFragment}.
*/
class EditProfileEditorActionListener implements TextView.OnEditorActionListener {

    final EditProfileFragment fragment;

    EditProfileEditorActionListener(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Returning true consumes Done; other action ids return false and keep the TextView's
        // default behaviour.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.onSaveButtonViewClick();
            handled = true;
        }
        return handled;
    }
}
