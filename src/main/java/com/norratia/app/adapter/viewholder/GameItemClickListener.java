/*
 * Opens the game profile screen for a clicked grid item. It passes the game as JSON and an
 * analytics bundle that includes the item's row and column in the grid; games without a primary id
 * are ignored.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.GameProfileActivity;
import com.norratia.app.server.model.Game;
import com.norratia.app.utils.ViewUtils;

/**
 * Listener for when a game grid item is clicked
 */
class GameItemClickListener implements View.OnClickListener {
    final GamesItemViewHolder holder;
    final Game game;
    final int position;

    GameItemClickListener(GamesItemViewHolder holder, Game game, int position) {
        this.holder = holder;
        this.game = game;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (game.game_primary_id != null) {
            Intent launchIntent = new Intent(v.getContext(), GameProfileActivity.class);
            // The game is serialized with Gson so the receiving activity gets it as a string
            // extra.
            launchIntent.putExtra("arg_game", new com.google.gson.Gson().toJson(game));

            Bundle analyticsExtras = new Bundle();
            // The holder adds its own analytics fields first, and the grid row and column are then
            // put into the same bundle.
            holder.addAnalyticsExtras(analyticsExtras);
            android.support.v4.util.Pair<Integer, Integer> rowCol = ViewUtils.getGridSpanPosition(holder.recyclerView, position);
            analyticsExtras.putInt("view_row", rowCol.first);
            analyticsExtras.putInt("view_col", rowCol.second);
            launchIntent.putExtra("arg_analytics_extras", analyticsExtras);

            v.getContext().startActivity(launchIntent);
        }
    }
}
