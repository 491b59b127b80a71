/*
 * Binds SearchTabFragment's six action-bar, tab and pager views by resource id and wires listeners
 * to the clear icon and the search field. Each findRequiredView fails at bind time if the id is
 * absent from the layout, and castView fails if the view does not match the field's declared type.
 * The description strings name the field, and for the two wired views also the handler method, so
 * a failure message points at the right member.
 */
package com.norratia.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;

public class SearchTabFragment$$ViewBinder<T extends com.norratia.app.fragment.SearchTabFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionbarLayout'");
    target.actionbarLayout = finder.castView(view, R.id.action_bar, "field 'actionbarLayout'");
    view = finder.findRequiredView(source, R.id.action_bar_back, "field 'actionBarBackButton'");
    target.actionBarBackButton = finder.castView(view, R.id.action_bar_back, "field 'actionBarBackButton'");
    view = finder.findRequiredView(source, R.id.action_bar_action_menu, "field 'actionbarClearView' and method 'clearSearchTerms'");
    target.actionbarClearView = finder.castView(view, R.id.action_bar_action_menu, "field 'actionbarClearView'");
    // The listener gets both this binder and the target, so it is created only after the field has
    // been assigned.
    view.setOnClickListener(new SearchClearClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_bar_title, "field 'actionBarSearchEditText' and method 'searchEditorAction'");
    target.actionBarSearchEditText = finder.castView(view, R.id.action_bar_title, "field 'actionBarSearchEditText'");
    ((TextView) view).setOnEditorActionListener(new SearchEditorActionListener(this, target));
    view = finder.findRequiredView(source, R.id.searchTabs, "field 'mSearchTabs'");
    target.mSearchTabs = finder.castView(view, R.id.searchTabs, "field 'mSearchTabs'");
    view = finder.findRequiredView(source, R.id.search_pager, "field 'mSearchPager'");
    target.mSearchPager = finder.castView(view, R.id.search_pager, "field 'mSearchPager'");
  }

  /**
   * Drops every view reference set in bind so the fragment stops holding views after unbind, but
   * leaves the listeners on the views.
   */
  @Override public void unbind(T target) {
    target.actionbarLayout = null;
    target.actionBarBackButton = null;
    target.actionbarClearView = null;
    target.actionBarSearchEditText = null;
    target.mSearchTabs = null;
    target.mSearchPager = null;
  }
}
