/*
 * Dialog button handler that asks the app server to delete a video, passing a VideoDeleteCallback
 * that updates the list when the server confirms.
 */
package com.norratia.app.adapter.viewholder;

import android.content.DialogInterface;

import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Video;

class VideoDeleteClickListener implements android.content.DialogInterface.OnClickListener {
    final VideoItemViewHolder viewHolder;
    final Video video;

    VideoDeleteClickListener(VideoItemViewHolder videoItemViewHolder, Video video) {
        this.viewHolder = videoItemViewHolder;
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // No request is sent when the holder has no RecyclerView, since the callback needs it to
        // reach the adapter.
        if (this.viewHolder.recyclerView != null) {
            AppServerClient.getAppServer().deleteVideo(this.video.video_id, new VideoDeleteCallback(this.viewHolder, this.video));
        }
    }
}
