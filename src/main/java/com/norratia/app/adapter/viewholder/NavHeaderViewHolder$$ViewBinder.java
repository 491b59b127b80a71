/*
 * Binds the six navigation drawer header views of a NavHeaderViewHolder by id from the source, and
 * releases them all in unbind.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;
import com.norratia.app.view.UserProfileCircleView;

public class NavHeaderViewHolder$$ViewBinder<T extends NavHeaderViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup is required. ButterKnife's findRequiredView throws when the id is absent and
   * castView throws on a type mismatch, naming the quoted field in the message.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_profile_icon, "field 'navProfileIcon'");
    target.navProfileIcon = finder.castView(view, R.id.nav_profile_icon, "field 'navProfileIcon'");
    view = finder.findRequiredView(source, R.id.nav_profile_circle_view, "field 'navProfileCircleView'");
    target.navProfileCircleView = finder.castView(view, R.id.nav_profile_circle_view, "field 'navProfileCircleView'");
    view = finder.findRequiredView(source, R.id.nav_user_tagline, "field 'navUserTagline'");
    target.navUserTagline = finder.castView(view, R.id.nav_user_tagline, "field 'navUserTagline'");
    view = finder.findRequiredView(source, R.id.nav_username_textview, "field 'navUserNameTextView'");
    target.navUserNameTextView = finder.castView(view, R.id.nav_username_textview, "field 'navUserNameTextView'");
    view = finder.findRequiredView(source, R.id.nav_useremail_textview, "field 'navUserEmailTextView'");
    target.navUserEmailTextView = finder.castView(view, R.id.nav_useremail_textview, "field 'navUserEmailTextView'");
    view = finder.findRequiredView(source, R.id.navigation_drawer_layout, "field 'navigationDrawerHeader'");
    // The navigation_drawer_layout id feeds the navigationDrawerHeader field, so the view must be
    // a FrameLayout for the cast to succeed.
    target.navigationDrawerHeader = finder.castView(view, R.id.navigation_drawer_layout, "field 'navigationDrawerHeader'");
  }

  /**
   * Clears all six fields set in bind.
   */
  @Override public void unbind(T target) {
    target.navProfileIcon = null;
    target.navProfileCircleView = null;
    target.navUserTagline = null;
    target.navUserNameTextView = null;
    target.navUserEmailTextView = null;
    target.navigationDrawerHeader = null;
  }
}
