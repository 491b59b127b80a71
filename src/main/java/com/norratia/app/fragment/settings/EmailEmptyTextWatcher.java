/*
 * Enables the save button only while the watched field holds text. An empty field sets state NONE,
 * and any other content sets SAVE.
 */
package com.norratia.app.fragment.settings;

import android.text.Editable;
import android.text.TextWatcher;

import com.norratia.app.view.SaveButtonLayout;

class EmailEmptyTextWatcher implements TextWatcher {
  final EmailPasswordSettingsFragment fragment;

  EmailEmptyTextWatcher(EmailPasswordSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Length is checked on the raw text without trimming, so a field holding only spaces still
    // counts as content.
    if (editable.toString().length() == 0) {
      fragment.setSaveButtonState(SaveButtonLayout.State.NONE);
    } else {
      fragment.setSaveButtonState(SaveButtonLayout.State.SAVE);
    }
  }
}
