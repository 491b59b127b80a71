/*
 * Debounced click handler from the share fragment's view binder that opens the video preview via
 * showVideoPreviewActivity. The clicked view itself is ignored.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareVideoPreviewClickListener extends DebouncingOnClickListener {
    final ShareFragment$$ViewBinder viewBinder;
    final ShareFragment fragment;

    ShareVideoPreviewClickListener(ShareFragment$$ViewBinder viewBinder, ShareFragment shareFragment) {
        this.viewBinder = viewBinder;
        this.fragment = shareFragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.showVideoPreviewActivity();
    }
}
