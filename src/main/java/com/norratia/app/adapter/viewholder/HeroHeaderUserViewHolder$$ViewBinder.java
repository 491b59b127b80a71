/*
 * Looks up each view that HeroHeaderUserViewHolder exposes, by its resource id inside the given
 * source, and stores it on the target cast to the field's declared type. unbind clears the same
 * seven fields so the holder no longer refers to the views.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;
import com.norratia.app.view.BadgedUsernameTextView;
import com.norratia.app.view.UserProfileCircleView;

public class HeroHeaderUserViewHolder$$ViewBinder<T extends HeroHeaderUserViewHolder> implements ViewBinder<T> {
  /**
   * The string argument names the target field for error text. In ButterKnife, findRequiredView
   * throws when no view with the id exists, and castView throws when the view is not of the
   * field's type, so a layout missing one of these ids fails here rather than later in bindUser.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_hero_header_layout, "field 'container'");
    target.container = finder.castView(view, R.id.fragment_hero_header_layout, "field 'container'");
    view = finder.findRequiredView(source, R.id.heroHeaderBackgroundThumb, "field 'backgroundThumb'");
    target.backgroundThumb = finder.castView(view, R.id.heroHeaderBackgroundThumb, "field 'backgroundThumb'");
    view = finder.findRequiredView(source, R.id.heroHeaderOverlay, "field 'overlay'");
    // No cast step is needed because the overlay field is typed as plain View.
    target.overlay = view;
    view = finder.findRequiredView(source, R.id.hero_profile_circle_view, "field 'profileCircleView'");
    target.profileCircleView = finder.castView(view, R.id.hero_profile_circle_view, "field 'profileCircleView'");
    view = finder.findRequiredView(source, R.id.indicatorLive, "field 'indicatorLive'");
    target.indicatorLive = finder.castView(view, R.id.indicatorLive, "field 'indicatorLive'");
    view = finder.findRequiredView(source, R.id.heroHeaderProfileName, "field 'profileName'");
    target.profileName = finder.castView(view, R.id.heroHeaderProfileName, "field 'profileName'");
    view = finder.findRequiredView(source, R.id.heroHeaderTagline, "field 'tagline'");
    target.tagline = finder.castView(view, R.id.heroHeaderTagline, "field 'tagline'");
  }

  /**
   * Nulls every field that bind sets, one for one.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.backgroundThumb = null;
    target.overlay = null;
    target.profileCircleView = null;
    target.indicatorLive = null;
    target.profileName = null;
    target.tagline = null;
  }
}
