/*
 * Binds the five views that HeroBannerViewHolder shows by looking each one up by resource ID in
 * the source and assigning it to the matching field, and unbind clears those fields again.
 * findRequiredView is Butter Knife's lookup for non-optional bindings, so a layout missing any of
 * these IDs fails here at bind time rather than later.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.norratia.app.R;

// Generated code from Butter Knife. Do not modify!
public class HeroBannerViewHolder$$ViewBinder<T extends HeroBannerViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast to the field's declared type; the quoted string names the
   * field in any error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.heroBannerPager, "field 'heroBannerPager'");
    target.heroBannerPager = finder.castView(view, R.id.heroBannerPager, "field 'heroBannerPager'");
    view = finder.findRequiredView(source, R.id.activeHeroHeaderIndicator, "field 'activeHeroHeaderIndicator'");
    target.activeHeroHeaderIndicator = finder.castView(view, R.id.activeHeroHeaderIndicator, "field 'activeHeroHeaderIndicator'");
    view = finder.findRequiredView(source, R.id.autoplay_view, "field 'autoplayView'");
    target.autoplayView = finder.castView(view, R.id.autoplay_view, "field 'autoplayView'");
    view = finder.findRequiredView(source, R.id.player_container, "field 'playerContainer'");
    target.playerContainer = finder.castView(view, R.id.player_container, "field 'playerContainer'");
    view = finder.findRequiredView(source, R.id.texture_view, "field 'textureView'");
    target.textureView = finder.castView(view, R.id.texture_view, "field 'textureView'");
  }

  /**
   * Nulls the same five fields so the holder keeps no references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.heroBannerPager = null;
    target.activeHeroHeaderIndicator = null;
    target.autoplayView = null;
    target.playerContainer = null;
    target.textureView = null;
  }
}
