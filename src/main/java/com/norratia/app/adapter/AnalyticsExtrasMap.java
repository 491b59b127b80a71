/*
 * Static lookup from search type to the analytics extras bundle given to search result view
 * holders. Each of the three search types gets its list view source and the matching list type set
 * to SEARCH.
 */
package com.norratia.app.adapter;

import android.os.Bundle;

import com.norratia.app.browse.SearchType;
import com.norratia.app.server.model.analytics.Event;

import java.util.HashMap;

final class AnalyticsExtrasMap extends HashMap<SearchType, Bundle> {
    AnalyticsExtrasMap() {
        Bundle b = new Bundle();
        b.putSerializable("view_source", Event.ViewSource.GAME_LIST_VIEW);
        b.putSerializable("game_list_type", Event.GameListType.SEARCH);
        put(SearchType.GAMES_SEARCH, b);
        // Each key gets a new Bundle, so the three entries never share one mutable object.
        b = new Bundle();
        b.putSerializable("view_source", Event.ViewSource.USER_LIST_VIEW);
        b.putSerializable("user_list_type", Event.UserListType.SEARCH);
        put(SearchType.PLAYERS_SEARCH, b);
        b = new Bundle();
        b.putSerializable("view_source", Event.ViewSource.VIDEO_LIST_VIEW);
        b.putSerializable("video_list_type", Event.VideoListType.SEARCH);
        put(SearchType.VIDEOS_SEARCH, b);
    }
}
