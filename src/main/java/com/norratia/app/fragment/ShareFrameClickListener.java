/*
 * Debounced click handler from the share fragment's view binder. ButterKnife's Finder casts the
 * clicked view to FrameLayout, naming doClick and onClick in its error if the cast fails. The
 * result is then passed to the fragment's onClick.
 */
package com.norratia.app.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

class ShareFrameClickListener extends DebouncingOnClickListener {
    final ShareFragment$$ViewBinder viewBinder;
    final ShareFragment fragment;
    final ButterKnife.Finder finder;

    ShareFrameClickListener(ShareFragment$$ViewBinder viewBinder, ShareFragment shareFragment, ButterKnife.Finder finder) {
        this.viewBinder = viewBinder;
        this.fragment = shareFragment;
        this.finder = finder;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.onClick((FrameLayout) this.finder.castParam(p0, "doClick", 0, "onClick", 0));
    }
}
