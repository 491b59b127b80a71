/*
 * Maps each search type to the prompt string resource that FeedAdapter shows when results are
 * empty and the search text has no non-whitespace.
 */
package com.norratia.app.adapter;

import com.norratia.app.R;
import com.norratia.app.browse.SearchType;

import java.util.HashMap;

final class HintMessageMap extends HashMap<SearchType, Integer> {
    HintMessageMap() {
        put(SearchType.GAMES_SEARCH, Integer.valueOf(R.string.enterToFindGames));
        put(SearchType.PLAYERS_SEARCH, Integer.valueOf(R.string.enterToFindPlayers));
        put(SearchType.VIDEOS_SEARCH, Integer.valueOf(R.string.enterToFindVideos));
    }
}
