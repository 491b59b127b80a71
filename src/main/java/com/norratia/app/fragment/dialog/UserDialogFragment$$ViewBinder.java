/*
 * Wires the two ButterKnife-bound text views of UserDialogFragment. bind looks up each required
 * view in the inflated layout, casts it into the fragment's field and attaches the debounced
 * listener that calls openProfile or hideMessages. unbind clears both fields and is reached from
 * the fragment's onDestroyView, so the fields are set only between view creation and destruction.
 */
package com.norratia.app.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norratia.app.R;

public class UserDialogFragment$$ViewBinder<T extends UserDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.openProfileTextView, "field 'openProfileTextView' and method 'openProfile'");
    target.openProfileTextView = (TextView) finder.castView(view, R.id.openProfileTextView, "field 'openProfileTextView'");
    view.setOnClickListener(new OpenProfileClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.hideMessagesTextView, "field 'hideMessagesTextView' and method 'hideMessages'");
    target.hideMessagesTextView = (TextView) finder.castView(view, R.id.hideMessagesTextView, "field 'hideMessagesTextView'");
    view.setOnClickListener(new HideMessagesClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.openProfileTextView = null;
    target.hideMessagesTextView = null;
  }
}
