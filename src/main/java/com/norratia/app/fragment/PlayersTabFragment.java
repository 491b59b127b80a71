/*
 * Players tab of the paginated feed, which fills the three factory hooks with a creators
 * presenter, the players adapter and the default span lookup. It inherits the session-change
 * refresh from BaseFeedFragment, and it answers back presses with false.
 */
package com.norratia.app.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.norratia.app.adapter.PaginatedFeedAdapter;
import com.norratia.app.adapter.PlayerTabAdapter;
import com.norratia.app.browse.CreatorsPresenter;
import com.norratia.app.browse.PagedLoader;
import com.norratia.app.view.utils.OnBackPressedListener;
import com.norratia.app.view.utils.PaginatedFeedSpanSizeLookup;

/**
 * Players tab built from the creators presenter, the Players tab adapter and the default span lookup.
 */
public class PlayersTabFragment extends BaseFeedFragment implements OnBackPressedListener {
    /**
     * Set to the simple class name.
     */
    public static final String TAG = PlayersTabFragment.class.getSimpleName();

    @Override
    protected PagedLoader createPresenter() {
        return new CreatorsPresenter();
    }

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new PaginatedFeedSpanSizeLookup(dynamicRecyclerView);
    }

    @Override
    protected PaginatedFeedAdapter createAdapter() {
        // Gets the list through getRecyclerView(), while the span lookup reads the
        // dynamicRecyclerView field directly.
        return new PlayerTabAdapter(getRecyclerView());
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
