/*
 * Records a TAB_OPEN analytics event each time the tab pager selects a page, tagged with the tab
 * type for that position. Scroll state and scroll progress callbacks are ignored.
 */
package com.norratia.app.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.server.model.analytics.Event.TabType;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabFragment fragment;

    TabPageChangeListener(TabFragment tabFragment) {
        this.fragment = tabFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Bundle extras = new Bundle();
        // Positions map as 0 to HOME, 1 to GAMES and 2 to PLAYERS. Any other position still sends
        // TAB_OPEN, but with no tab_type extra.
        if (position == 0) {
            extras.putSerializable("tab_type", Event.TabType.HOME);
        } else if (position == 2) {
            extras.putSerializable("tab_type", Event.TabType.PLAYERS);
        } else if (position == 1) {
            extras.putSerializable("tab_type", Event.TabType.GAMES);
        }
        AppEventTracker.trackEvent(Event.Name.TAB_OPEN, extras);
    }
}
