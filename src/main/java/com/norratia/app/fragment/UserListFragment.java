/*
 * Shows a paginated list of users for one of four list types: a user's followers or followings, or
 * a game's followers or players. onCreate reads the list type and a feed id from the fragment
 * arguments, and both the PlayerAdapter and the UserListLoader are built from them. The feed id is
 * recorded as a user id for the two profile lists and as a game id for the two game lists. The
 * screen title comes from the type's entry in UserListTypeTitleMap.
 */
package com.norratia.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norratia.app.R;
import com.norratia.app.adapter.PaginatedFeedAdapter;
import com.norratia.app.adapter.PlayerAdapter;
import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.browse.PagedLoader;
import com.norratia.app.browse.UserListLoader;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.server.model.analytics.Event.UserListType;
import com.norratia.app.server.model.analytics.Event.ViewSource;
import com.norratia.app.server.model.analytics.Event.ViewType;
import com.norratia.app.view.utils.OnBackPressedListener;

import java.util.Map;

public class UserListFragment extends PaginatedFeedFragment implements OnBackPressedListener {
    public static final String TAG = UserListFragment.class.getSimpleName();
    /**
     * Title string resource for each list type, filled once in the static initializer.
     */
    private static final Map<Event.UserListType, Integer> USER_LIST_TITLES;
    /**
     * A user id for follower and following lists and a game id for game lists, taken from the
     * FEED_ID argument.
     */
    private String feedId;
    private Event.UserListType listType;

    static {
        USER_LIST_TITLES = new UserListTypeTitleMap();
    }

    /**
     * Builds the extras handed to PlayerAdapter. For example, a FOLLOWER list with feed id u1
     * yields view_source USER_LIST_VIEW, user_list_type FOLLOWER and profile_user_id u1.
     */
    private Bundle buildAnalyticsExtras() {
        Bundle extras = new Bundle();
        extras.putSerializable("view_source", Event.ViewSource.USER_LIST_VIEW);
        extras.putSerializable("user_list_type", this.listType);
        switch (this.listType) {
            case FOLLOWER:
            case FOLLOWING:
                extras.putString("profile_user_id", this.feedId);
                break;
            case GAME_FOLLOWERS:
            case GAME_PLAYERS:
                extras.putString("view_source_game_id", this.feedId);
                break;
        }
        return extras;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // get returns null for a type absent from the map, and intValue would then throw.
        setTitleText(getString(USER_LIST_TITLES.get(this.listType).intValue()));
        // Dark-tinted action bar content on a white bar.
        tintActionBar(R.color.norratiaDarkText);
        setActionBarColorRes(android.R.color.white);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so listType and feedId are already set for
        // anything the base class does during creation.
        this.listType = (Event.UserListType) getArguments().getSerializable("LIST_TYPE");
        this.feedId = getArguments().getString("FEED_ID");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PaginatedFeedAdapter createAdapter() {
        return new PlayerAdapter(this.dynamicRecyclerView, buildAnalyticsExtras());
    }

    @Override
    protected PagedLoader createPresenter() {
        return new UserListLoader(this.listType, this.feedId);
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle extras = new Bundle();
        // Uses the same split by list type as buildAnalyticsExtras, but with different keys:
        // view_user_id or game_id, plus a view_type. A type not listed here sends VIEW_OPEN with
        // empty extras.
        switch (this.listType) {
            case FOLLOWER:
                extras.putString("view_user_id", this.feedId);
                extras.putSerializable("view_type", Event.ViewType.PROFILE_FOLLOWERS);
                break;
            case FOLLOWING:
                extras.putString("view_user_id", this.feedId);
                extras.putSerializable("view_type", Event.ViewType.PROFILE_FOLLOWING);
                break;
            case GAME_FOLLOWERS:
                extras.putString("game_id", this.feedId);
                extras.putSerializable("view_type", Event.ViewType.GAME_FOLLOWERS);
                break;
            case GAME_PLAYERS:
                extras.putString("game_id", this.feedId);
                extras.putSerializable("view_type", Event.ViewType.GAME_PLAYERS);
                break;
        }
        AppEventTracker.trackEvent(Event.Name.VIEW_OPEN, extras);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, so this fragment never claims the back press.
        return false;
    }
}
