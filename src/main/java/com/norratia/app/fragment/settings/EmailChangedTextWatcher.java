/*
 * Keeps the save button in step with the email field. Text equal to the fragment's originalEmail
 * sets state NONE, and any other text sets SAVE.
 */
package com.norratia.app.fragment.settings;

import android.text.Editable;
import android.text.TextWatcher;

import com.norratia.app.view.SaveButtonLayout;

class EmailChangedTextWatcher implements TextWatcher {
  final EmailPasswordSettingsFragment fragment;

  EmailChangedTextWatcher(EmailPasswordSettingsFragment fragment) {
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
    // The comparison is exact and case-sensitive, so "A@b" against a stored "a@b" still enables
    // SAVE.
    if (editable.toString().equals(fragment.originalEmail)) {
      fragment.setSaveButtonState(SaveButtonLayout.State.NONE);
    } else {
      fragment.setSaveButtonState(SaveButtonLayout.State.SAVE);
    }
  }
}
