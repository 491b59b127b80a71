/*
 * Shows a tap on the view by calling back-pressed on the activity that hosts the given
 * edit-profile fragment.
 */
package com.norratia.app.fragment;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final EditProfileFragment fragment;

    BackButtonClickListener(EditProfileFragment editProfileFragment) {
        this.fragment = editProfileFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }
}
