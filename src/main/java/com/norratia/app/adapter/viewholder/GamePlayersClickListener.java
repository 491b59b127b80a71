/*
 * Opens a game's players list as a user-list fragment stacked over the activity's content when the
 * player count is positive. The arguments carry the game id, the GAME_PLAYERS list type and a
 * fixed-toolbar flag.
 */
package com.norratia.app.adapter.viewholder;

import android.os.Bundle;
import android.view.View;

import com.norratia.app.R;
import com.norratia.app.fragment.UserListFragment;
import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.analytics.Event;

/**
 * Listener for the game profile player label button click
 */
class GamePlayersClickListener implements View.OnClickListener {
    final GameProfileHeaderViewHolder header;
    final int count;
    final Game game;

    GamePlayersClickListener(GameProfileHeaderViewHolder header, int count, Game game) {
        this.header = header;
        this.count = count;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // Counts of zero or below leave the click with no effect.
        if (count > 0) {
            UserListFragment fragment = new UserListFragment();
            Bundle args = new Bundle();
            args.putString("FEED_ID", game.game_primary_id);
            args.putSerializable("LIST_TYPE", Event.UserListType.GAME_PLAYERS);
            args.putBoolean("arg_fixed_toolbar", true);
            fragment.setArguments(args);

            // The view's context must be a support FragmentActivity or the cast throws.
            android.support.v4.app.FragmentActivity activity = (android.support.v4.app.FragmentActivity) v.getContext();
            // The fragment is added, not replaced, and put on the back stack under
            // UserListFragment.TAG, so Back removes it with the slide animation.
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
                    .add(android.R.id.content, fragment, UserListFragment.TAG)
                    .addToBackStack(UserListFragment.TAG)
                    .commit();
        }
    }
}
