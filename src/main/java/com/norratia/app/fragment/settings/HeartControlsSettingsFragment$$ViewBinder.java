/*
 * Binds the heart controls screen's two toggles: bind finds each required view by ID, casts it and
 * stores it on the fragment, and unbind nulls both fields, matching the fragment's
 * ButterKnife.bind and unbind calls.
 */
package com.norratia.app.fragment.settings;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class HeartControlsSettingsFragment$$ViewBinder<T extends HeartControlsSettingsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The layout IDs use underscores while the fields are camel-case; the quoted text names the
    // field for failure messages.
    view = finder.findRequiredView(source, R.id.vibrating_hearts_toggle, "field 'vibratingHeartsToggle'");
    target.vibratingHeartsToggle = finder.castView(view, R.id.vibrating_hearts_toggle, "field 'vibratingHeartsToggle'");
    view = finder.findRequiredView(source, R.id.exploding_hearts_toggle, "field 'explodingHeartsToggle'");
    target.explodingHeartsToggle = finder.castView(view, R.id.exploding_hearts_toggle, "field 'explodingHeartsToggle'");
  }

  @Override public void unbind(T target) {
    target.vibratingHeartsToggle = null;
    target.explodingHeartsToggle = null;
  }
}
