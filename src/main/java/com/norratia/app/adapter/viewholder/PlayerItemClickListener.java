/*
 * Opens a player's page when a grid item is tapped. Any player not OFFLINE goes to
 * StreamPlayerActivity by user id, while an offline player goes to UserProfileActivity with the
 * user serialized as JSON. Both intents carry analytics extras filled by the holder, plus the
 * item's grid row and column.
 */
package com.norratia.app.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.StreamPlayerActivity;
import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.server.model.User;
import com.norratia.app.server.model.User.StreamState;
import com.norratia.app.utils.ViewUtils;

class PlayerItemClickListener implements View.OnClickListener {
    final User user;
    final PlayerItemViewHolder holder;
    final int position;

    PlayerItemClickListener(PlayerItemViewHolder holder, int position, User u) {
        this.holder = holder;
        this.position = position;
        this.user = u;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored unless the view's context is an Activity.
        if (v.getContext() instanceof Activity) {
            Intent intent;
            Bundle analyticsExtras = new Bundle();
            holder.addAnalyticsExtras(analyticsExtras);

            // getGridSpanPosition turns the stored adapter position into a row and column pair. If
            // either half is null, neither is recorded, so a row is never sent without its column.
            android.support.v4.util.Pair rowAndCol = ViewUtils.getGridSpanPosition(holder.recyclerView,
                    position);
            if (rowAndCol.first != null && rowAndCol.second != null) {
                analyticsExtras.putInt("view_row", (Integer) rowAndCol.first);
                analyticsExtras.putInt("view_col", (Integer) rowAndCol.second);
            }

            // Any stream state other than OFFLINE counts as streaming and opens the stream player.
            if (user.stream_state != StreamState.OFFLINE) {
                intent = new Intent(v.getContext(), StreamPlayerActivity.class);
                intent.putExtra("stream_id", user.id);
            } else {
                intent = new Intent(v.getContext(), UserProfileActivity.class);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                intent.putExtra("arg_user", gson.toJson(user));
            }
            intent.putExtra("arg_analytics_extras", analyticsExtras);
            v.getContext().startActivity(intent);
        }
    }
}
