package com.norratia.app.fragment;

import android.util.Patterns;

class EmailValidator
    implements c.c.c_2<c.a.c.f, Boolean> {
  final ResetPasswordFragment fragment;

  @Override
  public Boolean a(c.a.c.f s) {
    // Ignores the emitted value and rereads the field, matching it against Android's email
    // pattern.
    return Boolean.valueOf(Patterns.EMAIL_ADDRESS.matcher(fragment.emailEditText.getText().toString()).matches());
  }

  EmailValidator(ResetPasswordFragment fragment) {
    this.fragment = fragment;
  }
}
