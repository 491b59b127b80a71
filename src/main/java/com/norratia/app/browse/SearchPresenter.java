/*
 * Runs a paged search of one type for a fixed query, one request at a time. Games, videos and
 * players each use their own callback type, each given this presenter and its nextPage cursor.
 */
package com.norratia.app.browse;

import android.os.Handler;
import android.os.Looper;

import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.utils.TextFormatter;

public class SearchPresenter extends PagedLoader {
    private SearchType searchType;
    private String query;
    String nextPage = null;

    public SearchPresenter(SearchType searchType, String query) {
        this.searchType = searchType;
        this.query = query;
    }

    @Override
    protected void reset() {
        nextPage = null;
    }

    @Override
    public void load() {
        if (isFetching()) return;

        setFetching(true);

        // A query with no non-whitespace characters sends no request.
        if (TextFormatter.hasNonWhitespace(query)) {
            switch (searchType) {
                case GAMES_SEARCH:
                    GameListCallback gameListCallback = new GameListCallback(this);
                    AppServerClient.getAppServer().searchGames(query, nextPage, gameListCallback);
                    break;
                case VIDEOS_SEARCH:
                    VideoSearchCallback videoSearchCallback = new VideoSearchCallback(this);
                    AppServerClient.getAppServer().searchVideos(query, nextPage, videoSearchCallback);
                    break;
                case PLAYERS_SEARCH:
                    UserSearchCallback usersCallback = new UserSearchCallback(this);
                    AppServerClient.getAppServer().searchPlayers(query, nextPage, usersCallback);
                    break;
            }
        } else {
            // Instead of a request, a ResetListRunnable built with this presenter is posted to the
            // main thread's looper; load() itself does not clear fetching on this path.
            new Handler(Looper.getMainLooper()).post(new ResetListRunnable(this));
        }
    }
}
