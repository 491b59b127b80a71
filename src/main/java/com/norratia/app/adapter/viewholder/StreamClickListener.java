/*
 * Starts playback of a tapped stream. It bumps the stream's viewer count and shows the new value
 * at once. It then serializes the stream for StreamPlayerActivity, adds analytics extras with the
 * holder's values and the list row and column, and launches through the adapter's
 * startActivityForResultOnce.
 */
package com.norratia.app.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.StreamPlayerActivity;
import com.norratia.app.adapter.SingleClickAdapter;
import com.norratia.app.server.model.Stream;
import com.norratia.app.utils.TextFormatter;

class StreamClickListener implements View.OnClickListener {
    final Stream stream;
    final StreamItemViewHolder holder;
    final android.support.v4.util.Pair rowAndCol;

    StreamClickListener(StreamItemViewHolder holder, Stream stream,
            android.support.v4.util.Pair rowAndCol) {
        this.holder = holder;
        this.stream = stream;
        this.rowAndCol = rowAndCol;
    }

    @Override
    public void onClick(final View v) {
        // Optimistically increment views
        stream.total_viewers_count++;
        // The increment changes the shared Stream object itself, so the JSON built below already
        // carries the raised count.
        holder.viewCountTextView.setText(TextFormatter.formatWithCommas((long) stream.total_viewers_count));

        // Start stream player activity
        Intent videoIntent = new Intent(v.getContext(), StreamPlayerActivity.class);
        videoIntent.putExtra("arg_stream", new com.google.gson.Gson().toJson(stream));

        // Set and pass analytics properties for starting video
        Bundle analyticsExtras = new Bundle();
        holder.addAnalyticsExtras(analyticsExtras);

        // Row and column are recorded only when both halves of the pair are present.
        if (rowAndCol.first != null && rowAndCol.second != null) {
            analyticsExtras.putInt("video_list_row", (Integer) rowAndCol.first);
            analyticsExtras.putInt("video_list_col", (Integer) rowAndCol.second);
        }

        videoIntent.putExtra("arg_analytics_extras", analyticsExtras);

        // Without an Activity context or a SingleClickAdapter, no player starts, although the
        // viewer count has already been raised; the request code is the same 53261 that
        // VideoClickListener uses.
        if (v.getContext() instanceof Activity && holder.recyclerView.getAdapter() instanceof
                SingleClickAdapter) {
            ((SingleClickAdapter) holder.recyclerView.getAdapter()).startActivityForResultOnce(
                    videoIntent, 53261, (Activity)v.getContext());
        }
    }
}
