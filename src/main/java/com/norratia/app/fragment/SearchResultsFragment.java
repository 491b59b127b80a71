/*
 * Paginated feed of search results for a single search type. onCreate reads the type from the
 * fragment arguments, and the presenter and the adapter are built from that type and the current
 * terms. updateSearchTerms replaces the presenter with one built for new terms, rebinds it to the
 * adapter and refreshes. For games, onCreateView also widens the grid's minimum column width to
 * the game card width.
 */
package com.norratia.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.FeedAdapter;
import com.norratia.app.adapter.PaginatedFeedAdapter;
import com.norratia.app.browse.PagedLoader;
import com.norratia.app.browse.SearchPresenter;
import com.norratia.app.browse.SearchType;
import com.norratia.app.view.utils.PaginatedFeedSpanSizeLookup;

public class SearchResultsFragment extends PaginatedFeedFragment {
    /**
     * Null until updateSearchTerms is called, so a presenter built earlier gets null terms.
     */
    private String searchTerms;
    /**
     * Stays null when there are no arguments, when the position is -1, or when it lies outside 0
     * to 2.
     */
    private SearchType searchType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The wider columns apply only to games and only when the recycler view exists.
        if (!(dynamicRecyclerView == null || searchType != SearchType.GAMES_SEARCH)) {
            dynamicRecyclerView.setMinColumnWidth(getResources().getDimensionPixelSize(R.dimen.game_card_width));
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSearchType();
    }

    public void updateSearchTerms(String searchTerms) {
        this.searchTerms = searchTerms;
        // The cast relies on createAdapter always returning a FeedAdapter.
        FeedAdapter feedAdapter = (FeedAdapter) adapter;
        // The presenter takes its terms only at construction, so new terms need a new presenter
        // rather than an update to the old one.
        presenter = createPresenter();
        feedAdapter.setDataSource(presenter);
        feedAdapter.setSearchString(searchTerms);
        onRefresh();
    }

    public void initSearchType() {
        Bundle args = getArguments();
        // Example: a position of 1 selects PLAYERS_SEARCH; 5 matches no case and leaves the type
        // unchanged.
        if (args != null && args.getInt("arg_search_type_position") != -1) {
            switch (args.getInt("arg_search_type_position")) {
                case 0:
                    searchType = SearchType.GAMES_SEARCH;
                    return;
                case 1:
                    searchType = SearchType.PLAYERS_SEARCH;
                    return;
                case 2:
                    searchType = SearchType.VIDEOS_SEARCH;
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected PagedLoader createPresenter() {
        return new SearchPresenter(searchType, searchTerms);
    }

    @Override
    protected GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
        // Unlike the players tab, this passes an extra argument of 3 to the span lookup.
        return new PaginatedFeedSpanSizeLookup(dynamicRecyclerView, 3);
    }

    @Override
    protected PaginatedFeedAdapter createAdapter() {
        return new FeedAdapter(searchType, dynamicRecyclerView);
    }
}
