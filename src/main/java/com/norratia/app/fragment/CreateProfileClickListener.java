/*
 * Click listener created by CreateProfileFragment's view binder that calls the fragment's
 * createProfile(). ButterKnife's DebouncingOnClickListener routes clicks to doClick() and drops
 * further clicks until it re-enables itself on the main thread.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateProfileClickListener extends DebouncingOnClickListener {
    final CreateProfileFragment$$ViewBinder binder;
    final CreateProfileFragment fragment;

    CreateProfileClickListener(CreateProfileFragment$$ViewBinder createProfileFragment$$ViewBinder, CreateProfileFragment createProfileFragment) {
        this.binder = createProfileFragment$$ViewBinder;
        this.fragment = createProfileFragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.createProfile();
    }
}
