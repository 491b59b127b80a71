/*
 * Toggles following of a stream's author from its list item, passing the stored row and column,
 * then tells the adapter that the stream changed.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import com.norratia.app.adapter.StreamListener;
import com.norratia.app.server.model.Stream;

class StreamFollowClickListener implements View.OnClickListener {
    final Stream stream;
    final StreamItemViewHolder holder;
    final android.support.v4.util.Pair rowAndCol;

    StreamFollowClickListener(StreamItemViewHolder holder, Stream stream,
            android.support.v4.util.Pair rowAndCol) {
        this.holder = holder;
        this.stream = stream;
        this.rowAndCol = rowAndCol;
    }

    @Override
    public void onClick(View v) {
        holder.toggleFollow(holder.followAuthorToggleView, stream.user, null,
                stream.game_id, (Integer) rowAndCol.first, (Integer) rowAndCol.second);
        // The adapter is notified only when the stream has a user, and in that case it must
        // implement StreamListener, since it is cast without a check.
        if (stream.user != null) {
            ((StreamListener) holder.recyclerView.getAdapter()).onStreamUpdated(
                    stream);
        }
    }
}
