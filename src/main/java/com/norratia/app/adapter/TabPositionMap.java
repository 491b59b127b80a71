/*
 * Maps each initial tab to its pager position (HOME 0, GAMES 1, PLAYERS 2), matching the tab
 * fragment order in MainPagerAdapter.
 */
package com.norratia.app.adapter;

import com.norratia.app.experiment.InitialTabExperiment;

import java.util.HashMap;

final class TabPositionMap extends HashMap<InitialTabExperiment.Tab, Integer> {

    TabPositionMap() {
        put(InitialTabExperiment.Tab.HOME, 0);
        put(InitialTabExperiment.Tab.GAMES, 1);
        put(InitialTabExperiment.Tab.PLAYERS, 2);
    }
}
