/*
 * Tap handler that toggles following of a game by passing the header holder's follow button and
 * the captured game to toggleFollow.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import com.norratia.app.server.model.Game;

class GameFollowClickListener implements View.OnClickListener {
    final GameProfileHeaderViewHolder viewHolder;
    final Game game;

    GameFollowClickListener(GameProfileHeaderViewHolder gameProfileHeaderViewHolder, Game game) {
        this.viewHolder = gameProfileHeaderViewHolder;
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        this.viewHolder.toggleFollow(this.viewHolder.gameFollowButton, this.game);
    }
}
