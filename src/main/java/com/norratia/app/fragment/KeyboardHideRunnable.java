/*
 * Runnable that opens the soft keyboard on the fragment's username field, using the fragment's
 * current activity.
 */
package com.norratia.app.fragment;

import com.norratia.app.utils.KeyboardUtils;

class KeyboardHideRunnable implements Runnable {
    final CreateProfileFragment fragment;

    KeyboardHideRunnable(CreateProfileFragment createProfileFragment) {
        this.fragment = createProfileFragment;
    }

    @Override
    public void run() {
        KeyboardUtils.showKeyboard(this.fragment.usernameEditText, this.fragment.getActivity());
    }
}
