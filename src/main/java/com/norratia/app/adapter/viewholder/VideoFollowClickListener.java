/*
 * Tap handler for a video item's follow-author toggle. It asks the holder to follow or unfollow
 * the author, then tells the list adapter that the video changed.
 */
package com.norratia.app.adapter.viewholder;

import android.view.View;

import com.norratia.app.adapter.VideoListener;
import com.norratia.app.server.model.Video;

class VideoFollowClickListener implements View.OnClickListener {
    final VideoItemViewHolder viewHolder;
    final Video video;
    final android.support.v4.util.Pair positionPair;

    VideoFollowClickListener(VideoItemViewHolder videoItemViewHolder, Video video, android.support.v4.util.Pair positionPair) {
        this.viewHolder = videoItemViewHolder;
        this.video = video;
        this.positionPair = positionPair;
    }

    @Override
    public void onClick(View view) {
        // Row and column are unboxed from the position pair here, so both must be non-null.
        this.viewHolder.onFollowClicked(this.viewHolder.followAuthorToggleView, this.video.user, this.video.video_id, null, (Integer) this.positionPair.first, (Integer) this.positionPair.second);
        // The adapter must implement VideoListener, and it is notified only when the video has an
        // author.
        if (this.video.user != null) {
            ((VideoListener) this.viewHolder.recyclerView.getAdapter()).onVideoUpdated(this.video);
        }
    }
}
