/*
 * Games tab built on the shared feed fragment. It supplies a games adapter over the recycler view
 * and a presenter whose page size is read from an integer resource. It also sets the recycler
 * view's minimum column width from the game card width resource, so the grid is sized around the
 * card width.
 */
package com.norratia.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.PaginatedFeedAdapter;
import com.norratia.app.adapter.GamesFeedAdapter;
import com.norratia.app.browse.GamesTabPresenter;
import com.norratia.app.browse.PagedLoader;
import com.norratia.app.view.utils.OnBackPressedListener;
import com.norratia.app.view.utils.PaginatedFeedSpanSizeLookup;

public class GamesTabFragment extends BaseFeedFragment implements OnBackPressedListener {
    public static final String TAG = GamesTabFragment.class.getSimpleName();

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        return new PaginatedFeedSpanSizeLookup(this.dynamicRecyclerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // This runs after super.onCreateView, because dynamicRecyclerView is only ready once the
        // base layout exists.
        this.dynamicRecyclerView.setMinColumnWidth(getActivity().getResources().getDimensionPixelSize(R.dimen.game_card_width));
        return v;
    }

    @Override
    protected PaginatedFeedAdapter createAdapter() {
        return new GamesFeedAdapter(getRecyclerView());
    }

    @Override
    protected PagedLoader createPresenter() {
        return new GamesTabPresenter(getActivity().getResources().getInteger(R.integer.games_tab_feed_page_size));
    }

    /**
     * The answer is always false, and this fragment does nothing of its own on back.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
