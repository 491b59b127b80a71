/*
 * Handles the share screen's back control by hiding the keyboard for the title field, then passing
 * the press to the activity's onBackPressed.
 */
package com.norratia.app.fragment;

import android.view.View;

import com.norratia.app.utils.KeyboardUtils;

class ShareBackClickListener implements View.OnClickListener {
    final ShareFragment fragment;

    ShareBackClickListener(ShareFragment shareFragment) {
        this.fragment = shareFragment;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(this.fragment.titleEditText, this.fragment.getActivity().getApplicationContext());
        this.fragment.getActivity().onBackPressed();
    }
}
