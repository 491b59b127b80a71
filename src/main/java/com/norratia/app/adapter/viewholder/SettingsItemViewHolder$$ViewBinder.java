/*
 * Binds the single settingsItemText field of SettingsItemViewHolder to the view with id
 * settings_item_text, failing with the quoted field name if it is missing, and unbind sets it back
 * to null.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.norratia.app.R;

public class SettingsItemViewHolder$$ViewBinder<T extends SettingsItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settings_item_text, "field 'settingsItemText'");
    target.settingsItemText = finder.castView(view, R.id.settings_item_text, "field 'settingsItemText'");
  }

  @Override public void unbind(T target) {
    target.settingsItemText = null;
  }
}
