/*
 * Binds the email and password settings widgets: bind finds each of nine required views by ID in
 * the source, casts it to the declared field type and assigns it to the fragment, and unbind sets
 * those nine fields back to null. The fragment calls ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView, so the fields are valid only between those calls.
 */
package com.norratia.app.fragment.settings;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class EmailPasswordSettingsFragment$$ViewBinder<T extends EmailPasswordSettingsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing ID fails at bind time, and castView depends on the declared field types matching
    // the inflated views, such as ProfileFieldEditText for the email and confirm fields.
    view = finder.findRequiredView(source, R.id.emailContainer, "field 'emailContainer'");
    target.emailContainer = finder.castView(view, R.id.emailContainer, "field 'emailContainer'");
    view = finder.findRequiredView(source, R.id.passwordContainer, "field 'passwordContainer'");
    target.passwordContainer = finder.castView(view, R.id.passwordContainer, "field 'passwordContainer'");
    view = finder.findRequiredView(source, R.id.newPasswordContainer, "field 'newPasswordContainer'");
    target.newPasswordContainer = finder.castView(view, R.id.newPasswordContainer, "field 'newPasswordContainer'");
    view = finder.findRequiredView(source, R.id.emailEditText, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.emailEditText, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.verifyEmailAlert, "field 'verifyEmailAlert'");
    target.verifyEmailAlert = finder.castView(view, R.id.verifyEmailAlert, "field 'verifyEmailAlert'");
    view = finder.findRequiredView(source, R.id.resendEmailLink, "field 'resendEmailLink'");
    target.resendEmailLink = finder.castView(view, R.id.resendEmailLink, "field 'resendEmailLink'");
    view = finder.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.passwordEditText, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.newPasswordEditText, "field 'newPasswordEditText'");
    target.newPasswordEditText = finder.castView(view, R.id.newPasswordEditText, "field 'newPasswordEditText'");
    view = finder.findRequiredView(source, R.id.confirmNewPasswordEditText, "field 'confirmNewPasswordEditText'");
    target.confirmNewPasswordEditText = finder.castView(view, R.id.confirmNewPasswordEditText, "field 'confirmNewPasswordEditText'");
  }

  /**
   * Every field is null after this, which is the case the fragment's null checks on emailEditText
   * and the password fields test for.
   */
  @Override public void unbind(T target) {
    target.emailContainer = null;
    target.passwordContainer = null;
    target.newPasswordContainer = null;
    target.emailEditText = null;
    target.verifyEmailAlert = null;
    target.resendEmailLink = null;
    target.passwordEditText = null;
    target.newPasswordEditText = null;
    target.confirmNewPasswordEditText = null;
  }
}
