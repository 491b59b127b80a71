/*
 * Maps each search type to the string resource shown when a search finds nothing; FeedAdapter
 * formats it with the search text.
 */
package com.norratia.app.adapter;

import com.norratia.app.R;
import com.norratia.app.browse.SearchType;

import java.util.HashMap;

final class EmptyMessageMap extends HashMap<SearchType, Integer> {
    EmptyMessageMap() {
        put(SearchType.GAMES_SEARCH, Integer.valueOf(R.string.noGamesSearchResult));
        put(SearchType.PLAYERS_SEARCH, Integer.valueOf(R.string.noPlayersSearchResult));
        put(SearchType.VIDEOS_SEARCH, Integer.valueOf(R.string.noVideosSearchResult));
    }
}
