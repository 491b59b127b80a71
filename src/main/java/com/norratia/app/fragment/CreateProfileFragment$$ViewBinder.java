/*
 * Wires the create-profile layout into a CreateProfileFragment. bind() looks up each of four
 * required views in source, stores it in the target's package-private field and attaches a
 * listener built from this binder and the target. unbind() clears the same four fields. bind() has
 * to run before the fragment reads any of these fields, and after unbind() they are null again.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class CreateProfileFragment$$ViewBinder<T extends CreateProfileFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when source has no view with this id, so
    // a layout missing the field stops binding here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.create_profile_username_edit_text, "field 'usernameEditText' and method 'editTextFocusChange'");
    // castView casts the found view to the field's declared type, ProfileFieldEditText; the same
    // view object then gets the focus listener.
    target.usernameEditText = finder.castView(view, R.id.create_profile_username_edit_text, "field 'usernameEditText'");
    view.setOnFocusChangeListener(
      new UsernameFocusChangeListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.create_profile_email_edit_text, "field 'emailEditText' and method 'editTextFocusChange'");
    target.emailEditText = finder.castView(view, R.id.create_profile_email_edit_text, "field 'emailEditText'");
    view.setOnFocusChangeListener(
      new EmailFocusChangeListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.create_profile_password_edit_text, "field 'passwordEditText' and method 'editTextFocusChange'");
    target.passwordEditText = finder.castView(view, R.id.create_profile_password_edit_text, "field 'passwordEditText'");
    view.setOnFocusChangeListener(
      new ProfileFocusChangeListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.create_profile_button, "field 'createProfileButton' and method 'createProfile'");
    // The button field is a plain View, so it needs no cast.
    target.createProfileButton = view;
    view.setOnClickListener(
      new CreateProfileClickListener(this, target)
    );
  }

  /**
   * Only the fields are cleared; the listeners set in bind() stay on the views.
   */
  @Override public void unbind(T target) {
    target.usernameEditText = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.createProfileButton = null;
  }
}
