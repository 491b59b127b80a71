/*
 * Passes the clicked view to ShareFragment.click. ButterKnife's DebouncingOnClickListener filters
 * rapid repeat clicks before doClick is called.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareClickListener extends DebouncingOnClickListener {
    final ShareFragment$$ViewBinder viewBinder;
    final ShareFragment fragment;

    ShareClickListener(ShareFragment$$ViewBinder viewBinder, ShareFragment shareFragment) {
        this.viewBinder = viewBinder;
        this.fragment = shareFragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.click(p0);
    }
}
