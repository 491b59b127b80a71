/*
 * Binds the image and title views of a NavItemViewHolder by id, failing in bind when either is
 * absent or of the wrong type, and clears both in unbind.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class NavItemViewHolder$$ViewBinder<T extends NavItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_item_imageview, "field 'navItemImageView'");
    target.navItemImageView = finder.castView(view, R.id.nav_item_imageview, "field 'navItemImageView'");
    view = finder.findRequiredView(source, R.id.nav_item_title, "field 'itemNameTextView'");
    target.itemNameTextView = finder.castView(view, R.id.nav_item_title, "field 'itemNameTextView'");
  }

  /**
   * Releases both view references taken in bind.
   */
  @Override public void unbind(T target) {
    target.navItemImageView = null;
    target.itemNameTextView = null;
  }
}
