/*
 * Binds the eight views of HeroHeaderStreamViewHolder, covering the container, background
 * thumbnail, overlay, profile circle, name, tagline and the two live or replay indicators. It
 * finds each by resource ID and casts it to its field's type. Because findRequiredView is used,
 * any missing ID fails at bind time, and unbind nulls all eight fields.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.norratia.app.R;

// Generated code from Butter Knife. Do not modify!
public class HeroHeaderStreamViewHolder$$ViewBinder<T extends HeroHeaderStreamViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_hero_header_layout, "field 'container'");
    target.container = finder.castView(view, R.id.fragment_hero_header_layout, "field 'container'");
    view = finder.findRequiredView(source, R.id.heroHeaderBackgroundThumb, "field 'backgroundThumb'");
    target.backgroundThumb = finder.castView(view, R.id.heroHeaderBackgroundThumb, "field 'backgroundThumb'");
    view = finder.findRequiredView(source, R.id.heroHeaderOverlay, "field 'overlay'");
    // Assigned without a cast since the field is declared as View.
    target.overlay = view;
    view = finder.findRequiredView(source, R.id.hero_profile_circle_view, "field 'profileCircleView'");
    target.profileCircleView = finder.castView(view, R.id.hero_profile_circle_view, "field 'profileCircleView'");
    view = finder.findRequiredView(source, R.id.heroHeaderProfileName, "field 'profileName'");
    target.profileName = finder.castView(view, R.id.heroHeaderProfileName, "field 'profileName'");
    view = finder.findRequiredView(source, R.id.heroHeaderTagline, "field 'tagline'");
    target.tagline = finder.castView(view, R.id.heroHeaderTagline, "field 'tagline'");
    view = finder.findRequiredView(source, R.id.indicatorLive, "field 'indicatorLive'");
    target.indicatorLive = finder.castView(view, R.id.indicatorLive, "field 'indicatorLive'");
    view = finder.findRequiredView(source, R.id.indicatorReplay, "field 'indicatorReplay'");
    target.indicatorReplay = finder.castView(view, R.id.indicatorReplay, "field 'indicatorReplay'");
  }

  /**
   * Clears all eight fields so no views remain referenced.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.backgroundThumb = null;
    target.overlay = null;
    target.profileCircleView = null;
    target.profileName = null;
    target.tagline = null;
    target.indicatorLive = null;
    target.indicatorReplay = null;
  }
}
