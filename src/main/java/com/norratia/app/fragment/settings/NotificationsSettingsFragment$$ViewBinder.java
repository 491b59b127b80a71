/*
 * Binds the notifications fragment's loading bar, list container and five notification toggles to
 * views found by id in the given source, and clears them again on unbind. Each lookup is required,
 * so a layout missing any of these ids fails the bind instead of leaving a field null.
 */
package com.norratia.app.fragment.settings;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class NotificationsSettingsFragment$$ViewBinder<T extends NotificationsSettingsFragment> implements ViewBinder<T> {
  /**
   * Each view is looked up and then cast to the field's declared type. The quoted field name is
   * passed along so that a failed lookup or cast can name the field in its error.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_progressbar, "field 'loadingBar'");
    target.loadingBar = finder.castView(view, R.id.loading_progressbar, "field 'loadingBar'");
    view = finder.findRequiredView(source, R.id.list_container, "field 'listContainer'");
    target.listContainer = finder.castView(view, R.id.list_container, "field 'listContainer'");
    view = finder.findRequiredView(source, R.id.notification_followers_toggle, "field 'followersToggle'");
    target.followersToggle = finder.castView(view, R.id.notification_followers_toggle, "field 'followersToggle'");
    view = finder.findRequiredView(source, R.id.notification_comments_toggle, "field 'commentsToggle'");
    target.commentsToggle = finder.castView(view, R.id.notification_comments_toggle, "field 'commentsToggle'");
    view = finder.findRequiredView(source, R.id.notification_likes_toggle, "field 'likesToggle'");
    target.likesToggle = finder.castView(view, R.id.notification_likes_toggle, "field 'likesToggle'");
    view = finder.findRequiredView(source, R.id.notification_mentions_toggle, "field 'mentionsToggle'");
    target.mentionsToggle = finder.castView(view, R.id.notification_mentions_toggle, "field 'mentionsToggle'");
    view = finder.findRequiredView(source, R.id.notification_reshares_toggle, "field 'resharesToggle'");
    target.resharesToggle = finder.castView(view, R.id.notification_reshares_toggle, "field 'resharesToggle'");
  }

  /**
   * Setting every field back to null is what lets the fragment's applySettings detect a response
   * that arrives after the view is gone.
   */
  @Override public void unbind(T target) {
    target.loadingBar = null;
    target.listContainer = null;
    target.followersToggle = null;
    target.commentsToggle = null;
    target.likesToggle = null;
    target.mentionsToggle = null;
    target.resharesToggle = null;
  }
}
