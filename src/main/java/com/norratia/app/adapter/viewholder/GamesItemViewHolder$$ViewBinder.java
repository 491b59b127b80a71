/*
 * Assigns the icon and title views of a GamesItemViewHolder from its card layout by id, failing if
 * either is missing or of the wrong type, and nulls both on unbind.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class GamesItemViewHolder$$ViewBinder<T extends GamesItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gameCardIcon, "field 'icon'");
    target.icon = finder.castView(view, R.id.gameCardIcon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.gameCardTitle, "field 'title'");
    target.title = finder.castView(view, R.id.gameCardTitle, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.title = null;
  }
}
