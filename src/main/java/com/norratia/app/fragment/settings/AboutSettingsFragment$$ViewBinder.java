/*
 * Wires the About settings screen's widgets: bind looks up each of the eight view IDs in the given
 * source, casts the view to the target field's type and stores it on the fragment, and unbind
 * clears the same eight fields. The fragment's ButterKnife.bind and ButterKnife.unbind calls drive
 * these two methods, so bind must run before any field is read, and unbind leaves every field
 * null.
 */
package com.norratia.app.fragment.settings;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class AboutSettingsFragment$$ViewBinder<T extends AboutSettingsFragment> implements ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these IDs fails here rather than leaving a
   * null field; the quoted field name is what the failure message reports.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.heartTosserLayout, "field 'heartTosserLayout'");
    target.heartTosserLayout = finder.castView(view, R.id.heartTosserLayout, "field 'heartTosserLayout'");
    view = finder.findRequiredView(source, R.id.logoImageView, "field 'logoImageView'");
    target.logoImageView = finder.castView(view, R.id.logoImageView, "field 'logoImageView'");
    view = finder.findRequiredView(source, R.id.norratiaPlusVersionTextView, "field 'norratiaPlusVersionTextView'");
    target.norratiaPlusVersionTextView = finder.castView(view, R.id.norratiaPlusVersionTextView, "field 'norratiaPlusVersionTextView'");
    view = finder.findRequiredView(source, R.id.copyrightTextView, "field 'copyrightTextView'");
    target.copyrightTextView = finder.castView(view, R.id.copyrightTextView, "field 'copyrightTextView'");
    view = finder.findRequiredView(source, R.id.buildInfoTextView, "field 'buildInfoTextView'");
    target.buildInfoTextView = finder.castView(view, R.id.buildInfoTextView, "field 'buildInfoTextView'");
    view = finder.findRequiredView(source, R.id.buttonsContainer, "field 'buttonsContainer'");
    target.buttonsContainer = finder.castView(view, R.id.buttonsContainer, "field 'buttonsContainer'");
    view = finder.findRequiredView(source, R.id.termsOfServiceButton, "field 'termsOfServiceButton'");
    target.termsOfServiceButton = finder.castView(view, R.id.termsOfServiceButton, "field 'termsOfServiceButton'");
    view = finder.findRequiredView(source, R.id.privacyPolicyButton, "field 'privacyPolicyButton'");
    target.privacyPolicyButton = finder.castView(view, R.id.privacyPolicyButton, "field 'privacyPolicyButton'");
  }

  /**
   * Nulling the fields drops references to the torn-down view hierarchy, so any field read after
   * this point is null.
   */
  @Override public void unbind(T target) {
    target.heartTosserLayout = null;
    target.logoImageView = null;
    target.norratiaPlusVersionTextView = null;
    target.copyrightTextView = null;
    target.buildInfoTextView = null;
    target.buttonsContainer = null;
    target.termsOfServiceButton = null;
    target.privacyPolicyButton = null;
  }
}
