/*
 * Reports a tapped remove control to the holder's game-list listener as a selection of this game
 * at the position captured when the row was bound; with no listener set, the tap does nothing.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import com.norratia.app.server.model.Game;

class RecordGameRemoveClickListener implements View.OnClickListener {
    final Game game;
    final RecordGameViewHolder holder;
    final int position;

    RecordGameRemoveClickListener(RecordGameViewHolder holder, Game game, int position) {
        this.holder = holder;
        this.game = game;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (holder.gameListListener != null) {
            holder.gameListListener.onGameSelected(game, position);
        }
    }
}
