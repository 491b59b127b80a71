/*
 * Binds the five views of HeroHeaderCustomViewHolder by resource ID and clears them on unbind.
 * Each lookup uses findRequiredView, so a layout missing any ID fails at bind time.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.norratia.app.R;

// Generated code from Butter Knife. Do not modify!
public class HeroHeaderCustomViewHolder$$ViewBinder<T extends HeroHeaderCustomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_hero_header_custom_layout, "field 'container'");
    target.container = finder.castView(view, R.id.fragment_hero_header_custom_layout, "field 'container'");
    view = finder.findRequiredView(source, R.id.heroHeaderCustomOverlay, "field 'customOverlay'");
    // No cast here because the field is declared as a plain View.
    target.customOverlay = view;
    view = finder.findRequiredView(source, R.id.heroHeaderCustomBackgroundThumb, "field 'customBackgroundThumb'");
    target.customBackgroundThumb = finder.castView(view, R.id.heroHeaderCustomBackgroundThumb, "field 'customBackgroundThumb'");
    view = finder.findRequiredView(source, R.id.heroHeaderCustomTitle, "field 'customTitle'");
    target.customTitle = finder.castView(view, R.id.heroHeaderCustomTitle, "field 'customTitle'");
    view = finder.findRequiredView(source, R.id.heroHeaderCustomSubtitle, "field 'customSubtitle'");
    target.customSubtitle = finder.castView(view, R.id.heroHeaderCustomSubtitle, "field 'customSubtitle'");
  }

  /**
   * Nulls every bound field so the holder holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.customOverlay = null;
    target.customBackgroundThumb = null;
    target.customTitle = null;
    target.customSubtitle = null;
  }
}
