/*
 * Maps each of the four user list types to the string resource id of its screen title.
 * UserListFragment holds one instance in a static field and looks titles up by list type.
 */
package com.norratia.app.fragment;

import com.norratia.app.R;
import com.norratia.app.server.model.analytics.Event;

import java.util.HashMap;

final class UserListTypeTitleMap extends HashMap<Event.UserListType, Integer> {
    UserListTypeTitleMap() {
        put(Event.UserListType.FOLLOWER, Integer.valueOf(R.string.userFollowers));
        put(Event.UserListType.FOLLOWING, Integer.valueOf(R.string.userFollowing));
        put(Event.UserListType.GAME_PLAYERS, Integer.valueOf(R.string.gamePlayers));
        put(Event.UserListType.GAME_FOLLOWERS, Integer.valueOf(R.string.gameFollowers));
    }
}
