package com.norratia.app.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.norratia.app.view.SaveButtonLayout;

/**
* {@link TextWatcher} bound to a {@link EditProfileFragment}: keeps the edited tagline and the
* save button's state in step with the text.
*/
class TaglineTextWatcher implements TextWatcher {

    final EditProfileFragment fragment;

    TaglineTextWatcher(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Typing the saved tagline back returns the button to NONE unless the color has changed, as
     * re-selecting the saved color does.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        fragment.editedTagline = editable.toString();
        fragment.saveButtonLayout.setState(fragment.hasChanges() ? SaveButtonLayout.State.SAVE : SaveButtonLayout.State.NONE);
    }
}
