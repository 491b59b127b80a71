/*
 * Wires a PlayerItemViewHolder's fields to the views of one row layout, and releases them again.
 * bind looks up each of seven ids in source through the Finder, which fails with the quoted field
 * name when a view is absent, and casts the view to the field's declared type. unbind nulls those
 * same seven fields, so the holder keeps no reference to the layout's views.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

// Generated code from Butter Knife. Do not modify!
public class PlayerItemViewHolder$$ViewBinder<T extends PlayerItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playerItemUserAvatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.playerItemUserAvatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.playerItemUserLetter, "field 'userLetter'");
    target.userLetter = finder.castView(view, R.id.playerItemUserLetter, "field 'userLetter'");
    view = finder.findRequiredView(source, R.id.playerItemUsername, "field 'username'");
    target.username = finder.castView(view, R.id.playerItemUsername, "field 'username'");
    view = finder.findRequiredView(source, R.id.playerItemTagline, "field 'tagline'");
    target.tagline = finder.castView(view, R.id.playerItemTagline, "field 'tagline'");
    // Both indicator fields are declared as plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.live_indicator, "field 'liveIndicator'");
    target.liveIndicator = view;
    view = finder.findRequiredView(source, R.id.replay_indicator, "field 'replayIndicator'");
    target.replayIndicator = view;
    view = finder.findRequiredView(source, R.id.playerItemFollowButton, "field 'followButton'");
    target.followButton = finder.castView(view, R.id.playerItemFollowButton, "field 'followButton'");
  }

  /**
   * This must clear exactly the fields that bind sets; a field bound above but not cleared here
   * would keep its view after unbind.
   */
  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.userLetter = null;
    target.username = null;
    target.tagline = null;
    target.liveIndicator = null;
    target.replayIndicator = null;
    target.followButton = null;
  }
}
