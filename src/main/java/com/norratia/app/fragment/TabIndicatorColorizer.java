/*
 * Gives every tab the same indicator color, read from the norratiaGreen color resource on each
 * call; the position is ignored.
 */
package com.norratia.app.fragment;

import com.norratia.app.R;
import com.norratia.app.view.SlidingTabLayout;

class TabIndicatorColorizer implements SlidingTabLayout.TabColorizer {
    final TabFragment fragment;

    TabIndicatorColorizer(TabFragment tabFragment) {
        this.fragment = tabFragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        return this.fragment.getResources().getColor(R.color.norratiaGreen);
    }
}
