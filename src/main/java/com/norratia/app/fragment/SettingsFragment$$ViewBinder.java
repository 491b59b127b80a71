/*
 * Binds SettingsFragment's toolbar and recycler view from the action_bar and
 * settings_recycler_view ids. Binding fails if either id is missing or has the wrong view type,
 * and unbind nulls both references.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class SettingsFragment$$ViewBinder<T extends com.norratia.app.fragment.SettingsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.action_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.settings_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.settings_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
