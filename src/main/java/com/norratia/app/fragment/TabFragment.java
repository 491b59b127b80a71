/*
 * Hosts a three-page tab screen and a navigation drawer on the right side. onCreateView inflates
 * the layout, binds the view fields through ButterKnife and calls setupViews. setupViews builds
 * the pager adapter, restores the last tab, records a tab-open event and fills the drawer from two
 * parallel resource arrays. onActivityResult and onResume reuse the adapters created there, so
 * they need setupViews to have run first. Back presses and the toggle button both act on the
 * drawer at Gravity.RIGHT.
 */
package com.norratia.app.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norratia.app.R;
import com.norratia.app.adapter.DrawerAdapter;
import com.norratia.app.adapter.MainPagerAdapter;
import com.norratia.app.adapter.ViewPagerType;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.model.DrawerItem;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.server.model.analytics.Event.TabType;
import com.norratia.app.server.model.analytics.Event.ViewType;
import com.norratia.app.utils.LastTabUtils;
import com.norratia.app.view.DisableableViewPager;
import com.norratia.app.view.SlidingTabLayout;
import com.norratia.app.view.utils.OnBackPressedListener;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends Fragment implements OnBackPressedListener {
	
	@Bind(R.id.main_pager) DisableableViewPager mViewPager;
    @Bind(R.id.tabs) SlidingTabLayout mTabs;
    @Bind(R.id.drawerLayout) DrawerLayout mDrawerLayout;
    @Bind(R.id.drawerRecyclerView) RecyclerView drawerRecyclerView;
    @Bind(R.id.footerNavItem) View footerNavItem;

    private MainPagerAdapter pagerAdapter;
    private DrawerAdapter drawerAdapter;

	/**
	 * Pairs the i-th entry of navigation_array with the i-th entry of nav_icons to make one
	 * DrawerItem. If the two arrays differ in length, no items are built and the drawer stays
	 * empty. An entry with no resource at an index gives id 0.
	 */
	private List<DrawerItem> buildDrawerItems() {
		final List<DrawerItem> drawerItems = new ArrayList<>();

		final TypedArray navTextItems = getResources().obtainTypedArray(R.array.navigation_array);
		final TypedArray navIconItems = getResources().obtainTypedArray(R.array.nav_icons);

                if (navTextItems.length() == navIconItems.length()) {
			for (int i = 0; i < navTextItems.length(); i++) {
				final int textId = navTextItems.getResourceId(i, 0);
				final int iconId = navIconItems.getResourceId(i, 0);

				drawerItems.add(new DrawerItem(textId, iconId));
			}
                }
		// Both TypedArrays are recycled on every path, including the length-mismatch case.
		navTextItems.recycle();
		navIconItems.recycle();

		return drawerItems;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_main, container, false);
		// Binding must come before setupViews, because setupViews dereferences every bound field.
		ButterKnife.bind(this, view);
		setupViews();
		return view;
	}
	
	public void setupViews() {
		String[] titles = {
			getResources().getString(R.string.norratiaHomeTab),
			getResources().getString(R.string.norratiaGamesTab),
			getResources().getString(R.string.norratiaPlayersTab)
		};
		
		mTabs.setDistributeEvenly(false);
		mTabs.setCustomTabColorizer(new TabIndicatorColorizer(this));
		mTabs.setCustomTabView(R.layout.tab_icon_title, 0);
		pagerAdapter = new MainPagerAdapter(getActivity().getSupportFragmentManager(), titles,
                titles.length, ViewPagerType.TAB_TYPE);
		// A limit of 3 with three titles keeps every tab page alive once it is created, since 3
		// pages on each side covers both neighbours.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.addOnPageChangeListener(new TabPageChangeListener(this));
		mTabs.setViewPager(mViewPager);
		// Restores the saved tab by mapping it to a pager position through MainPagerAdapter.
		mViewPager.setCurrentItem(MainPagerAdapter.getTabPosition(LastTabUtils.getLastTab()));

        Bundle bundle = new Bundle();
        // Position 0, 1 or 2 maps to HOME, GAMES or PLAYERS. Any other position leaves the bundle
        // without a tab_type, but the event is still tracked.
        if (mViewPager.getCurrentItem() == 0) {
            bundle.putSerializable("tab_type", TabType.HOME);
        }

        else if (mViewPager.getCurrentItem() == 1) {
            bundle.putSerializable("tab_type", TabType.GAMES);
        }

        else if (mViewPager.getCurrentItem() == 2) {
            bundle.putSerializable("tab_type", TabType.PLAYERS);
        }

        AppEventTracker.trackEvent(Event.Name.TAB_OPEN, bundle);

        drawerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        drawerAdapter = new DrawerAdapter(buildDrawerItems());
        drawerRecyclerView.setAdapter(drawerAdapter);
        // The footer shows only on API levels below 21. For example, SDK 19 shows it and SDK 23
        // sets it to GONE.
        footerNavItem.setVisibility(Build.VERSION.SDK_INT >= 21 ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// While the adapter holds its page list, request code 53261 goes to page 0 and 65535 goes
		// to page 2, and other codes are dropped. Page 2 requires at least three entries in that
		// list. Without the list, the result goes to the fragment tagged ShareFragment.TAG, if one
		// is found.
		Fragment fragment = null;
		// Forward the result to the tab page that started the request
		if (pagerAdapter.fragments != null) {
			if (requestCode == 53261) {
				fragment = pagerAdapter.fragments.get(0);
			} else if (requestCode == 65535) {
				fragment = pagerAdapter.fragments.get(2);
			}
		} else {
			fragment = getActivity().getSupportFragmentManager().findFragmentByTag(ShareFragment.TAG);
		}
		if (fragment != null)
			fragment.onActivityResult(requestCode, resultCode, data);
	}

	public void setPagingEnabled(boolean enabled) {
		mViewPager.setEnabled(enabled);
	}

	public void toggleDrawer() {
		// Opens the right drawer when it is closed and closes it when it is open. It uses the same
		// gravity that onBackPressed checks.
		if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
			mDrawerLayout.closeDrawer(Gravity.RIGHT);
		else
			mDrawerLayout.openDrawer(Gravity.RIGHT);
	}

	@OnClick(R.id.drawerToggleButton)
	public void drawerButtonClick() {
		toggleDrawer();
	}

	@Override
	public boolean onBackPressed() {
		boolean value;

		// Returns true only when the drawer was open, so the caller can tell whether this fragment
		// used the back press.
		if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			mDrawerLayout.closeDrawer(Gravity.RIGHT);
			value = true;
		} else {
			mDrawerLayout.closeDrawer(Gravity.RIGHT);
			value = false;
		}
		return value;
	}

	@OnClick(R.id.footerNavItem)
	public void showHowToGoLiveDialog() {
		// getActivity is null when the fragment is detached. In that case no dialog is shown and
		// no event is tracked.
		if (getActivity() != null) {
			new android.support.v7.app.AlertDialog.Builder(getActivity())
					.setTitle(R.string.howToGoLive)
					.setMessage(R.string.youNeed5_0)
					.setPositiveButton(android.R.string.ok, null).show();

            // A VIEW_OPEN event is tracked on each click, right after the dialog is shown.
            Bundle bundle = new Bundle();
            bundle.putSerializable("view_type", ViewType.HOW_TO_GO_LIVE);
            AppEventTracker.trackEvent(Event.Name.VIEW_OPEN, bundle);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the drawer list each time the fragment resumes. drawerAdapter is set in
		// setupViews, which runs from onCreateView before onResume.
		drawerAdapter.notifyDataSetChanged();
	}
}
