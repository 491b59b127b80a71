/*
 * Plays a hero-header video. It raises the video's local view count and starts VideoPlayerActivity
 * for a result, with the video as JSON and analytics extras. It then reports the view to the
 * server and tracks a banner click.
 */
package com.norratia.app.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.VideoPlayerActivity;
import com.norratia.app.model.HeroFeedItem;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Video;

class VideoClickListener implements View.OnClickListener {
    final Video video;
    final int position;
    final HeroHeaderVideoViewHolder holder;
    final HeroFeedItem item;

    VideoClickListener(HeroHeaderVideoViewHolder holder, Video video, int position,
                              HeroFeedItem item) {
        this.holder = holder;
        this.video = video;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        // Optimistically increment view count
        video.views++;

        // Start video player activity
        Intent videoIntent = new Intent(v.getContext(), VideoPlayerActivity.class);
        // The view count was raised before serializing, so the player receives the incremented
        // value.
        videoIntent.putExtra("arg_video", new com.google.gson.Gson().toJson(video));

        // Set and pass analytics properties for starting video
        Bundle analyticsExtras = new Bundle();
        holder.addAnalyticsExtras(analyticsExtras);
        analyticsExtras.putInt("video_list_col", position);
        videoIntent.putExtra("arg_analytics_extras", analyticsExtras);

        // Without an Activity context, nothing is launched, but the server update and banner
        // tracking below still run.
        if (v.getContext() instanceof Activity) {
            ((Activity) v.getContext()).startActivityForResult(videoIntent,
                    53261);
        }

        // The server reply goes to VideoViewCallback, whose success path does nothing and whose
        // failure path only logs.
        AppServerClient.getAppServer().updateVideoViews(video.video_id,
                new VideoViewCallback(holder));

        holder.trackBannerClick(item, position);
    }
}
