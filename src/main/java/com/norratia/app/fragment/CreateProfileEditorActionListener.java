/*
 * Lets the keyboard's Done action on a create-profile field submit the form by calling
 * fragment.createProfile().
 */
package com.norratia.app.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
* TextView.OnEditorActionListener bound to a {@link CreateProfileFragment}.
*/
class CreateProfileEditorActionListener implements TextView.OnEditorActionListener {

    final CreateProfileFragment fragment;

    CreateProfileEditorActionListener(CreateProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
        KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_DONE is consumed; any other action, such as Next, returns false so the
        // TextView keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.createProfile();
            handled = true;
        }
        return handled;
    }

}
