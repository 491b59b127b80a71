/*
 * Toggles following of the row's user through the holder, passing the row and column that were
 * captured when the listener was created.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import com.norratia.app.server.model.User;

class PlayerRowClickListener implements View.OnClickListener {
    final User user;
    final PlayerItemViewHolder holder;
    final android.support.v4.util.Pair rowAndCol;

    PlayerRowClickListener(PlayerItemViewHolder holder, User user,
            android.support.v4.util.Pair rowAndCol) {
        this.holder = holder;
        this.user = user;
        this.rowAndCol = rowAndCol;
    }

    @Override
    public void onClick(View view) {
        // Row and column come from the pair stored at creation, not from the holder's current
        // position.
        holder.toggleFollow(user, (Integer) rowAndCol.first,
                (Integer) rowAndCol.second);
    }
}
