/*
 * Debounced click handler from the tab fragment's view binder that calls showHowToGoLiveDialog on
 * the fragment. ButterKnife's debouncing filters rapid repeat taps before doClick runs.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabHowToGoLiveClickListener extends DebouncingOnClickListener {
    final TabFragment$$ViewBinder viewBinder;
    final TabFragment fragment;

    TabHowToGoLiveClickListener(TabFragment$$ViewBinder viewBinder, TabFragment tabFragment) {
        this.viewBinder = viewBinder;
        this.fragment = tabFragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.showHowToGoLiveDialog();
    }
}
