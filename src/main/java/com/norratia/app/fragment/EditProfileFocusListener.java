/*
 * Forwards every focus change on the view it is attached to, passing that view and whether it now
 * has focus, to EditProfileFragment.editTextFocusChanged.
 */
package com.norratia.app.fragment;

import android.view.View;

/**
* {@link android.view.View.OnFocusChangeListener} bound to a {@link EditProfileFragment}.
*/
class EditProfileFocusListener implements View.OnFocusChangeListener {
    final EditProfileFragment$$ViewBinder binder;
    final EditProfileFragment fragment;
    EditProfileFocusListener(EditProfileFragment$$ViewBinder binder, EditProfileFragment target) {
        this.binder = binder;
        fragment = target;
    }

    @Override public void onFocusChange(View p0, boolean p1) {
    fragment.editTextFocusChanged(p0, p1);
    }
}
