/*
 * Looks up each required view in the source by id, casts it to the type of the matching target
 * field and stores it there. It then attaches a focus listener to the tagline field and a click
 * listener to the save view, both built with this binder and the target. unbind nulls all six
 * fields that bind set.
 */
package com.norratia.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.norratia.app.R;

public class EditProfileFragment$$ViewBinder<T extends EditProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string in its message when the id is absent, so
    // every one of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");

    view = finder.findRequiredView(source, R.id.action_bar_back, "field 'actionBarBack'");
    target.actionBarBack = finder.castView(view, R.id.action_bar_back, "field 'actionBarBack'");

    view = finder.findRequiredView(source, R.id.action_bar_title, "field 'actionBarTitle'");
    target.actionBarTitle = finder.castView(view, R.id.action_bar_title, "field 'actionBarTitle'");

    view = finder.findRequiredView(source, R.id.tagline_edit_text, "field 'taglineEditText' and method 'editTextFocusChanged'");
    target.taglineEditText = finder.castView(view, R.id.tagline_edit_text, "field 'taglineEditText'");
    // The listener goes on the same view object just stored in the field, and it is handed the
    // target fragment.
    view.setOnFocusChangeListener(new EditProfileFocusListener(
      this, target));

    view = finder.findRequiredView(source, R.id.profile_color_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.profile_color_recycler_view, "field 'recyclerView'");

    view = finder.findRequiredView(source, R.id.save_button_view, "field 'saveButtonLayout' and method 'onSaveButtonViewClick'");
    target.saveButtonLayout = finder.castView(view, R.id.save_button_view, "field 'saveButtonLayout'");
    view.setOnClickListener(new EditProfileSaveClickListener(
      this, target));
  }

  @Override public void unbind(T target) {
    target.actionBar = null;
    target.actionBarBack = null;
    target.actionBarTitle = null;
    target.taglineEditText = null;
    target.recyclerView = null;
    target.saveButtonLayout = null;
  }
}
