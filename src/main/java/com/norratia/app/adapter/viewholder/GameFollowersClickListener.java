/*
 * Opens a game's followers list as a user-list fragment stacked over the activity's content, but
 * only when the follower count given at construction is above zero. The fragment's arguments carry
 * the game id, the GAME_FOLLOWERS list type and a fixed-toolbar flag.
 */
package com.norratia.app.adapter.viewholder;

import android.os.Bundle;
import android.view.View;

import com.norratia.app.R;
import com.norratia.app.fragment.UserListFragment;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.analytics.Event;

/**
 * Listener for the game profile followers label button click
 */
class GameFollowersClickListener implements View.OnClickListener {
    final GameProfileHeaderViewHolder header;
    final int count;
    final Game game;

    GameFollowersClickListener(GameProfileHeaderViewHolder header, int count, Game game) {
        this.header = header;
        this.count = count;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // A count of zero or less makes the click do nothing, so an empty list is never opened.
        if (count > 0) {
            UserListFragment fragment = new UserListFragment();
            Bundle args = new Bundle();
            args.putString("FEED_ID", game.game_primary_id);
            args.putSerializable("LIST_TYPE", Event.UserListType.GAME_FOLLOWERS);
            args.putBoolean("arg_fixed_toolbar", true);
            fragment.setArguments(args);

            // The cast requires the view to be hosted by a support FragmentActivity; any other
            // context throws ClassCastException.
            android.support.v4.app.FragmentActivity activity = (android.support.v4.app.FragmentActivity) v.getContext();
            // Adding rather than replacing keeps the screen underneath, and the back-stack entry
            // lets Back pop the list with the slide-down animation.
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
                    .add(android.R.id.content, fragment, UserListFragment.TAG)
                    .addToBackStack(UserListFragment.TAG)
                    .commit();
        }
    }
}
