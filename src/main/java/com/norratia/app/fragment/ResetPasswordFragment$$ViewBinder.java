/*
 * Connects ResetPasswordFragment to its inflated layout. It finds the email field and the reset
 * button, stores them on the target, and attaches a focus listener and a click listener, each
 * given this binder and the target; unbind clears both fields.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class ResetPasswordFragment$$ViewBinder<T extends ResetPasswordFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // goes into that error.
    view = finder.findRequiredView(source, R.id.reset_email_edit_text, "field 'emailEditText' and method 'editTextFocusChange'");
    target.emailEditText = finder.castView(view, R.id.reset_email_edit_text, "field 'emailEditText'");
    view.setOnFocusChangeListener(
      new ResetPasswordFocusListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.reset_password_button, "field 'resetPasswordButton' and method 'resetPassword'");
    target.resetPasswordButton = view;
    view.setOnClickListener(
      new ResetPasswordButtonClickListener(this, target)
    );
  }

  /**
   * Only the fragment's references are dropped; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.emailEditText = null;
    target.resetPasswordButton = null;
  }
}
