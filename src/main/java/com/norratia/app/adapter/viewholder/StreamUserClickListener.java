/*
 * Opens UserProfileActivity for a live stream's broadcaster on tap. The intent carries the user as
 * JSON, analytics extras from the holder and the item's grid position. The launch goes through the
 * list's SingleClickAdapter, so the holder's RecyclerView must use one, and the view's context
 * must be an Activity.
 */
package com.norratia.app.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.adapter.SingleClickAdapter;
import com.norratia.app.server.model.Stream;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;

class StreamUserClickListener implements View.OnClickListener {
    final StreamItemViewHolder viewHolder;
    final Stream stream;
    final android.support.v4.util.Pair positionPair;

    StreamUserClickListener(StreamItemViewHolder streamItemViewHolder, Stream stream, android.support.v4.util.Pair positionPair) {
        this.viewHolder = streamItemViewHolder;
        this.stream = stream;
        this.positionPair = positionPair;
    }

    @Override
    public void onClick(View view) {
        if (this.stream.user != null) {
            Intent intent = new Intent(view.getContext(), UserProfileActivity.class);
            // When the stream belongs to the logged-in user, the user JSON is left out. A
            // logged-out viewer always gets it, and the id comparison is null-safe.
            if (!SessionUtils.isLoggedIn() || !TextFormatter.equalsNullSafe(this.stream.user_id, SessionUtils.getCurrentUser().id)) {
                intent.putExtra("arg_user", new com.google.gson.Gson().toJson(this.stream.user));
            }
            Bundle bundle = new Bundle();
            this.viewHolder.addAnalyticsExtras(bundle);
            // Row and column are added only when both are known; for example, a pair (2, null)
            // adds neither key.
            if (!(this.positionPair.first == null || this.positionPair.second == null)) {
                bundle.putInt("video_list_row", (Integer) this.positionPair.first);
                bundle.putInt("video_list_col", (Integer) this.positionPair.second);
            }
            intent.putExtra("arg_analytics_extras", bundle);
            ((SingleClickAdapter) this.viewHolder.recyclerView.getAdapter()).startActivityOnce(intent, (Activity) view.getContext());
        }
    }
}
