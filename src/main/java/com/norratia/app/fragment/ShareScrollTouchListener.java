/*
 * Asks the share fragment to scroll to the bottom on every touch event. The boolean that
 * scrollToBottom returns tells the view whether the event was consumed.
 */
package com.norratia.app.fragment;

import android.view.MotionEvent;
import android.view.View;

class ShareScrollTouchListener implements View.OnTouchListener {
    final ShareFragment$$ViewBinder viewBinder;
    final ShareFragment fragment;

    ShareScrollTouchListener(ShareFragment$$ViewBinder viewBinder, ShareFragment shareFragment) {
        this.viewBinder = viewBinder;
        this.fragment = shareFragment;
    }

    @Override
    public boolean onTouch(View p0, MotionEvent p1) {
        return this.fragment.scrollToBottom();
    }
}
