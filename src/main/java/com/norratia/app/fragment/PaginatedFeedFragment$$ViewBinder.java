/*
 * Binds six views from the inflated layout into a PaginatedFeedFragment's fields by resource id,
 * and nulls those fields again on unbind. The finder looks each view up under source and casts it
 * to its field's type. The quoted field names are used only in error messages.
 */
package com.norratia.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norratia.app.R;
import com.norratia.app.view.DynamicRecyclerView;

public class PaginatedFeedFragment$$ViewBinder<T extends PaginatedFeedFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view must exist under source; Butter Knife's findRequiredView throws when an id
   * is absent, so a layout without any of these ids fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamicRecyclerView, "field 'dynamicRecyclerView'");
    target.dynamicRecyclerView = finder.castView(view, R.id.dynamicRecyclerView, "field 'dynamicRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.paginated_feed_fragment_action_bar, "field 'actionBarContainer'");
    target.actionBarContainer = finder.castView(view, R.id.paginated_feed_fragment_action_bar, "field 'actionBarContainer'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.toolbar_shadow, "field 'dropShadow'");
    // No cast is needed because the dropShadow field is a plain View.
    target.dropShadow = view;
    view = finder.findRequiredView(source, R.id.action_bar_title, "field 'title'");
    target.title = finder.castView(view, R.id.action_bar_title, "field 'title'");
  }

  /**
   * Drops the references to the view hierarchy; after this every bound field on the target is
   * null.
   */
  @Override public void unbind(T target) {
    target.dynamicRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.actionBarContainer = null;
    target.actionBar = null;
    target.dropShadow = null;
    target.title = null;
  }
}
