/*
 * Supplies the fragments for a ViewPager in one of two modes fixed at construction. Tab mode
 * builds the home, games and players tabs and their icons. Search mode builds one search results
 * fragment per page and tells each one its page index. Page count and titles come straight from
 * the constructor, and every fragment that getItem creates is also stored in the public fragments
 * map by position.
 */
package com.norratia.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.norratia.app.R;
import com.norratia.app.experiment.InitialTabExperiment;
import com.norratia.app.fragment.GamesTabFragment;
import com.norratia.app.fragment.HomeFeedFragment;
import com.norratia.app.fragment.PlayersTabFragment;
import com.norratia.app.fragment.SearchResultsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private int tabCount;
    private List<Integer> tabIcons = new ArrayList<>();
    private CharSequence tabTitles[];
    private ViewPagerType viewPagerType;

    /**
     * getItem records each fragment it creates here, replacing any earlier one at the same position.
     */
    public HashMap<Integer, Fragment> fragments = new HashMap<>();


    private static final Map<InitialTabExperiment.Tab, Integer> tabPositions = new TabPositionMap();
    /**
     * Maps an initial tab to its page index; a null tab means the first page.
     */
    public static int getTabPosition(InitialTabExperiment.Tab tab) {
        return tab == null ? 0 : tabPositions.get(tab);
    }

    public MainPagerAdapter(FragmentManager fm, CharSequence tabTitles[] , int tabCount, ViewPagerType viewPagerType) {
        super(fm);
        this.tabCount = tabCount;
        this.tabTitles = tabTitles;
        this.viewPagerType = viewPagerType;
        // Icons are added only in tab mode, so getTabIcon applies only there, with the icon list
        // in page order 0, 1, 2.
        if (ViewPagerType.TAB_TYPE.equals(viewPagerType)) {
            addTabIcons();
        }
    }

    private void addTabIcons() {
        tabIcons.add(R.drawable.tabicon_home_selector);
        tabIcons.add(R.drawable.tabicon_game_selector);
        tabIcons.add(R.drawable.tabicon_people_selector);
    }

    @Override
    public Fragment getItem(int position) {
        // Every page gets the same two toolbar flags: it has no toolbar of its own, and the
        // toolbar is fixed.
        Bundle args = new Bundle();
        args.putBoolean("arg_has_toolbar", false);
        args.putBoolean("arg_fixed_toolbar", true);

        Fragment fragment = null;
        if (viewPagerType.equals(ViewPagerType.TAB_TYPE)) {
            if (position == 0) {
                fragment = new HomeFeedFragment();
            } else if (position == 1) {
                fragment = new GamesTabFragment();
            } else if (position == 2) {
                fragment = new PlayersTabFragment();
            } else {
                // In tab mode, any position beyond 2 falls back to another home feed fragment.
                fragment = new HomeFeedFragment();
            }
        } else {
            // Each search page receives its own index, which is the only argument that differs
            // between search pages.
            args.putInt("arg_search_type_position", position);
            fragment = new SearchResultsFragment();
        }

        fragments.put(position, fragment);
        // hand the arguments to the fragment
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by position, so the array needs at least tabCount entries.
        return tabTitles[position];
    }


    public int getTabIcon(int position) {
        return tabIcons.get(position);
    }

    public HashMap<Integer, Fragment> getFragments() {
        return this.fragments;
    }
}
