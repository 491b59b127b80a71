/*
 * Pages through a list of users for one id, choosing one of four server requests by list type.
 * Every type sends the same cursor and uses one callback, which advances the cursor. A load while
 * fetching does nothing, and reset only clears the cursor.
 */
package com.norratia.app.browse;

import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.analytics.Event;

public class UserListLoader extends PagedLoader {
    String cursor = null;
    private String feedId;
    private Event.UserListType listType;

    public UserListLoader(Event.UserListType type, String str) {
        this.listType = type;
        this.feedId = str;
    }

    @Override
    protected void reset() {
        this.cursor = null;
    }

    @Override
    public void load() {
        if (!isFetching()) {
            setFetching(true);
            // The list type must not be null, since switching on a null enum throws
            // NullPointerException.
            switch (listType) {
                case FOLLOWER:
                    AppServerClient.getAppServer().getUserFollower(this.feedId, this.cursor, new UserListCallback(this));
                    return;
                case FOLLOWING:
                    AppServerClient.getAppServer().getUserFollowing(this.feedId, this.cursor, new UserListCallback(this));
                    return;
                case GAME_FOLLOWERS:
                    AppServerClient.getAppServer().getGameFollowers(this.feedId, this.cursor, new UserListCallback(this));
                    return;
                case GAME_PLAYERS:
                    AppServerClient.getAppServer().getGamePlayers(this.feedId, this.cursor, new UserListCallback(this));
                    return;
                default:
                    return;
            }
        }
    }
}
