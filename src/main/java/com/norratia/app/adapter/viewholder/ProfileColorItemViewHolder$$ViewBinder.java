/*
 * Binds a ProfileColorItemViewHolder's two views. bind finds the layout and circle ids in source
 * and casts each to its field's type, and the Finder fails with the quoted field name if either is
 * missing. unbind nulls both fields.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

// Generated code from Butter Knife. Do not modify!
public class ProfileColorItemViewHolder$$ViewBinder<T extends ProfileColorItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_color_item_layout, "field 'mProfileColorItemLayout'");
    target.mProfileColorItemLayout = finder.castView(view, R.id.profile_color_item_layout, "field 'mProfileColorItemLayout'");
    view = finder.findRequiredView(source, R.id.profile_color_item_circle, "field 'mProfileColorCircle'");
    target.mProfileColorCircle = finder.castView(view, R.id.profile_color_item_circle, "field 'mProfileColorCircle'");
  }

  @Override public void unbind(T target) {
    target.mProfileColorItemLayout = null;
    target.mProfileColorCircle = null;
  }
}
