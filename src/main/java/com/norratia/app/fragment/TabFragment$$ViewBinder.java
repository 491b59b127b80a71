/*
 * Wires TabFragment's layout to its fields. bind looks up each view in the source by id, casts it
 * into the matching field, and attaches click listeners to the footer item and the drawer toggle.
 * unbind clears the same fields so the fragment stops holding views. bind must run before any of
 * these fields is used.
 */
package com.norratia.app.fragment;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.norratia.app.R;
import com.norratia.app.view.DisableableViewPager;
import com.norratia.app.view.SlidingTabLayout;

public class TabFragment$$ViewBinder<T extends TabFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the failure message if this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.main_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.main_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.drawerRecyclerView, "field 'drawerRecyclerView'");
    target.drawerRecyclerView = finder.castView(view, R.id.drawerRecyclerView, "field 'drawerRecyclerView'");
    // The footer is stored as a plain View without a cast. It also gets a click listener built
    // from this binder and the target.
    view = finder.findRequiredView(source, R.id.footerNavItem, "field 'footerNavItem' and method 'showHowToGoLiveDialog'");
    target.footerNavItem = view;
    view.setOnClickListener(
      new TabHowToGoLiveClickListener(this,target)
    );
    // The toggle button is stored in no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.drawerToggleButton, "method 'drawerButtonClick'");
    view.setOnClickListener(
      new TabDrawerClickListener(this, target)
    );
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTabs = null;
    target.mDrawerLayout = null;
    target.drawerRecyclerView = null;
    target.footerNavItem = null;
  }
}
