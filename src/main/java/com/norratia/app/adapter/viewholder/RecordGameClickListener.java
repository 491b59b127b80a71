/*
 * Opens the game profile for a tapped game in the record list. The game is serialized to JSON.
 * Analytics extras get the holder's values plus the grid row and column, and the adapter's
 * startActivityOnce then launches the screen.
 */
package com.norratia.app.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.GameProfileActivity;
import com.norratia.app.adapter.SingleClickAdapter;
import com.norratia.app.server.model.Game;
import com.norratia.app.utils.ViewUtils;

class RecordGameClickListener implements View.OnClickListener {
    final Game game;
    final RecordGameViewHolder holder;
    final int position;

    RecordGameClickListener(RecordGameViewHolder holder, Game game, int position) {
        this.holder = holder;
        this.game = game;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // A game with no primary id is ignored, and the tap opens nothing.
        if (game.game_primary_id != null) {
            Intent gameIntent = new Intent(v.getContext(), GameProfileActivity.class);
            gameIntent.putExtra("arg_game", new com.google.gson.Gson().toJson(game));

            Bundle analyticsExtras = new Bundle();
            holder.addAnalyticsExtras(analyticsExtras);
            // The adapter must be a SingleClickAdapter and the view context an Activity, since
            // both are cast below without checks.
            android.support.v4.util.Pair rowAndCol = ViewUtils.getGridSpanPosition(holder.recyclerView,
                    position);
            analyticsExtras.putInt("view_row", (Integer) rowAndCol.first);
            analyticsExtras.putInt("view_col", (Integer) rowAndCol.second);
            gameIntent.putExtra("arg_analytics_extras", analyticsExtras);
            ((SingleClickAdapter) holder.recyclerView.getAdapter())
                    .startActivityOnce(gameIntent, (Activity) v.getContext());
        }
    }
}
