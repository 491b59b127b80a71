/*
 * Turns each text change in the reset-password email field into true or false, depending on
 * whether the field holds a well-formed email address.
 */
package com.norratia.app.fragment;

import android.util.Patterns;

class EmailValidator
    implements rx.functions.Func1<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent, Boolean> {
  final ResetPasswordFragment fragment;

  @Override
  public Boolean call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent s) {
    // Validity is read from the email field's current text, not from the event, so each text
    // change re-checks the whole address against the platform email pattern.
    return Boolean.valueOf(Patterns.EMAIL_ADDRESS.matcher(fragment.emailEditText.getText().toString()).matches());
  }

  EmailValidator(ResetPasswordFragment fragment) {
    this.fragment = fragment;
  }
}
