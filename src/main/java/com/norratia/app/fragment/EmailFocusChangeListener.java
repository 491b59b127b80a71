/*
 * Forwards each focus change to CreateProfileFragment.editTextFocusChange with the view and its
 * new focus state. The username and profile listeners make the same call, so the view argument
 * tells the fields apart.
 */
package com.norratia.app.fragment;

import android.view.View;

class EmailFocusChangeListener implements View.OnFocusChangeListener {
    final CreateProfileFragment$$ViewBinder binder;
    final CreateProfileFragment fragment;

    EmailFocusChangeListener(CreateProfileFragment$$ViewBinder createProfileFragment$$ViewBinder, CreateProfileFragment createProfileFragment) {
        this.binder = createProfileFragment$$ViewBinder;
        this.fragment = createProfileFragment;
    }

    @Override
    public void onFocusChange(View p0, boolean p1) {
        this.fragment.editTextFocusChange(p0, p1);
    }
}
