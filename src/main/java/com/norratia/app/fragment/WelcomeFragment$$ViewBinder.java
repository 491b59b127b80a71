/*
 * Connects WelcomeFragment to its layout by attaching click listeners to the create-profile, login
 * and skip buttons, each given this binder and the target; only the skip button is kept as a
 * field.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class WelcomeFragment$$ViewBinder<T extends WelcomeFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_create_profile_button, "method 'pushCreateProfileFragment'");
    view.setOnClickListener(
      new WelcomeCreateProfileClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.welcome_login_button, "method 'pushLoginFragment'");
    view.setOnClickListener(
      new WelcomeLoginClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.welcome_skip_button, "field 'skipButton' and method 'skip'");
    target.skipButton = view;
    view.setOnClickListener(
      new WelcomeSkipClickListener(this, target)
    );
  }

  /**
   * skipButton is the only field set in bind, so it is the only one cleared.
   */
  @Override public void unbind(T target) {
    target.skipButton = null;
  }
}
