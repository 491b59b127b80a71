/*
 * Debounced click handler from the tab fragment's view binder that forwards any click to the
 * fragment's drawerButtonClick, ignoring which view was clicked.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TabDrawerClickListener extends DebouncingOnClickListener {
    final TabFragment$$ViewBinder viewBinder;
    final TabFragment fragment;

    TabDrawerClickListener(TabFragment$$ViewBinder viewBinder, TabFragment tabFragment) {
        this.viewBinder = viewBinder;
        this.fragment = tabFragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.drawerButtonClick();
    }
}
