/*
 * Wires the login layout into a LoginFragment. bind() fetches the two text fields, the login
 * button and the reset-password link from source, assigns the first three to the target's fields
 * and gives each view a listener built from this binder and the target. unbind() nulls the three
 * fields again.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_username_edit_text, "field 'usernameEditText' and method 'editTextOutsideTouch'");
    target.usernameEditText = finder.castView(view, R.id.login_username_edit_text, "field 'usernameEditText'");
    view.setOnFocusChangeListener(
      new EditTextFocusListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.login_password_edit_text, "field 'passwordEditText' and method 'editTextOutsideTouch'");
    target.passwordEditText = finder.castView(view, R.id.login_password_edit_text, "field 'passwordEditText'");
    view.setOnFocusChangeListener(
      new LoginFocusListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'login'");
    target.loginButton = view;
    view.setOnClickListener(
      new LoginButtonClickListener(this, target)
    );
    // The reset link is bound only for its click method and has no field, so unbind() has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.login_reset_password_link, "method 'pushResetPasswordFragment'");
    view.setOnClickListener(
      new ResetPasswordLinkClickListener(this, target)
    );
  }

  /**
   * After this the fragment's view fields are null, so code that reads them must not run until
   * bind() runs again.
   */
  @Override public void unbind(T target) {
    target.usernameEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
  }
}
