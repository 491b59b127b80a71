/*
 * Connects the three widget fields of RequestGameViewHolder to views looked up by resource id in
 * the given source, and clears them again. bind finds each view as required and casts it to the
 * field's type; unbind sets the same fields back to null.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.norratia.app.R;

public class RequestGameViewHolder$$ViewBinder<T extends com.norratia.app.adapter.viewholder.RequestGameViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so a layout
    // missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.requestGameActionButton, "field 'requestGameActionButton'");
    target.requestGameActionButton = finder.castView(view, R.id.requestGameActionButton, "field 'requestGameActionButton'");
    view = finder.findRequiredView(source, R.id.gameNameTextView, "field 'gameNameTextView'");
    target.gameNameTextView = finder.castView(view, R.id.gameNameTextView, "field 'gameNameTextView'");
    view = finder.findRequiredView(source, R.id.followAllGamesButton, "field 'followAllGamesButton'");
    target.followAllGamesButton = finder.castView(view, R.id.followAllGamesButton, "field 'followAllGamesButton'");
  }

  @Override public void unbind(T target) {
    target.requestGameActionButton = null;
    target.gameNameTextView = null;
    target.followAllGamesButton = null;
  }
}
