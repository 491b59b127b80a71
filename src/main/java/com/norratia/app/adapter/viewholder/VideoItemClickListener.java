/*
 * Plays a video when its item is tapped. It raises the local view count and its label at once,
 * then opens VideoPlayerActivity with the video as JSON and analytics extras through the list's
 * SingleClickAdapter. Last, it reports the view to the server, and that callback only logs
 * failures.
 */
package com.norratia.app.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.VideoPlayerActivity;
import com.norratia.app.adapter.SingleClickAdapter;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Video;
import com.norratia.app.utils.TextFormatter;

class VideoItemClickListener implements View.OnClickListener {
    final VideoItemViewHolder viewHolder;
    final Video video;
    final android.support.v4.util.Pair positionPair;

    VideoItemClickListener(VideoItemViewHolder videoItemViewHolder, Video video, android.support.v4.util.Pair positionPair) {
        this.viewHolder = videoItemViewHolder;
        this.video = video;
        this.positionPair = positionPair;
    }

    @Override
    public void onClick(View view) {
        // The count rises locally before the player opens, without waiting for the server; for
        // example, 1999 becomes 2000 and displays as "2,000".
        this.video.views++;
        this.viewHolder.viewCountTextView.setText(TextFormatter.formatWithCommas(this.video.views));
        Intent intent = new Intent(view.getContext(), VideoPlayerActivity.class);
        intent.putExtra("arg_video", new com.google.gson.Gson().toJson(this.video));
        Bundle bundle = new Bundle();
        this.viewHolder.addAnalyticsExtras(bundle);
        if (!(this.positionPair.first == null || this.positionPair.second == null)) {
            bundle.putInt("video_list_row", (Integer) this.positionPair.first);
            bundle.putInt("video_list_col", (Integer) this.positionPair.second);
        }
        intent.putExtra("arg_analytics_extras", bundle);
        // The player starts only from an Activity context. Otherwise the count is still raised and
        // sent to the server.
        if (view.getContext() instanceof Activity) {
            // 53261 is the request code for the video player result
            ((SingleClickAdapter) this.viewHolder.recyclerView.getAdapter()).startActivityForResultOnce(intent, 53261, (Activity) view.getContext());
        }
        AppServerClient.getAppServer().updateVideoViews(this.video.video_id, new VideoViewCountCallback(this.viewHolder));
    }
}
