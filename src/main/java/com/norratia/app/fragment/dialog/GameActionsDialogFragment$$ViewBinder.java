/*
 * Butter Knife binder for GameActionsDialogFragment. bind looks up seven views in the inflated
 * dialog layout, assigns them to the fragment's fields and attaches click listeners to the three
 * action containers; unbind nulls every field.
 */
package com.norratia.app.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

// Generated code from Butter Knife. Do not modify!
public class GameActionsDialogFragment$$ViewBinder<T extends GameActionsDialogFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // For each of the three containers, the lookup description names both the field and its click
    // method, such as openGamePage here, and the view then gets a listener built from this binder
    // and the target.
    view = finder.findRequiredView(source, R.id.watchMoreGameContainer, "field 'watchMoreGameContainer' and method 'openGamePage'");
    target.watchMoreGameContainer = finder.castView(view, R.id.watchMoreGameContainer, "field 'watchMoreGameContainer'");
    view.setOnClickListener(new OpenGamePageClickListener(this, target));
    view = finder.findRequiredView(source, R.id.installGameContainer, "field 'installGameContainer' and method 'installGame'");
    target.installGameContainer = finder.castView(view, R.id.installGameContainer, "field 'installGameContainer'");
    view.setOnClickListener(new InstallGameClickListener(this, target));
    view = finder.findRequiredView(source, R.id.openGameContainer, "field 'openGameContainer' and method 'openGame'");
    target.openGameContainer = finder.castView(view, R.id.openGameContainer, "field 'openGameContainer'");
    view.setOnClickListener(new OpenGameClickListener(this, target));
    // The three text views and the thumbnail are fields only, with no listener; findRequiredView
    // fails with the quoted description if any id is absent from the layout.
    view = finder.findRequiredView(source, R.id.watchMoreGameTextView, "field 'watchMoreGameTextView'");
    target.watchMoreGameTextView = finder.castView(view, R.id.watchMoreGameTextView, "field 'watchMoreGameTextView'");
    view = finder.findRequiredView(source, R.id.installGameTextView, "field 'installGameTextView'");
    target.installGameTextView = finder.castView(view, R.id.installGameTextView, "field 'installGameTextView'");
    view = finder.findRequiredView(source, R.id.openGameTextView, "field 'openGameTextView'");
    target.openGameTextView = finder.castView(view, R.id.openGameTextView, "field 'openGameTextView'");
    view = finder.findRequiredView(source, R.id.gameThumbnailImageView, "field 'gameThumbnailImageView'");
    target.gameThumbnailImageView = finder.castView(view, R.id.gameThumbnailImageView, "field 'gameThumbnailImageView'");
  }

  /**
   * Nulling all seven fields releases the views; the fragment reaches this through
   * ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.watchMoreGameContainer = null;
    target.installGameContainer = null;
    target.openGameContainer = null;
    target.watchMoreGameTextView = null;
    target.installGameTextView = null;
    target.openGameTextView = null;
    target.gameThumbnailImageView = null;
  }
}
