/*
 * Click listener created by WelcomeFragment's view binder that calls the fragment's
 * pushCreateProfileFragment(). The debouncing base class drops further clicks until it re-enables
 * itself on the main thread.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelcomeCreateProfileClickListener extends DebouncingOnClickListener {
    final WelcomeFragment$$ViewBinder binder;
    final WelcomeFragment fragment;

    WelcomeCreateProfileClickListener(WelcomeFragment$$ViewBinder welcomeFragment$$ViewBinder, WelcomeFragment welcomeFragment) {
        this.binder = welcomeFragment$$ViewBinder;
        this.fragment = welcomeFragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.pushCreateProfileFragment();
    }
}
