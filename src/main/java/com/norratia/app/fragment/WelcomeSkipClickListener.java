/*
 * Click listener created by WelcomeFragment's view binder that calls the fragment's skip(). The
 * debouncing base class drops further clicks until it re-enables itself on the main thread.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WelcomeSkipClickListener extends DebouncingOnClickListener {
    final WelcomeFragment$$ViewBinder binder;
    final WelcomeFragment fragment;

    WelcomeSkipClickListener(WelcomeFragment$$ViewBinder welcomeFragment$$ViewBinder, WelcomeFragment welcomeFragment) {
        this.binder = welcomeFragment$$ViewBinder;
        this.fragment = welcomeFragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.skip();
    }
}
