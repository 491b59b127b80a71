/*
 * Opens UserProfileActivity for a video's author on tap, launched once through the list's
 * SingleClickAdapter from the view's Activity context. Besides the holder's analytics extras and
 * the optional row and column, it adds the video id, which StreamUserClickListener does not.
 */
package com.norratia.app.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.adapter.SingleClickAdapter;
import com.norratia.app.server.model.Video;
import com.norratia.app.utils.SessionUtils;
import com.norratia.app.utils.TextFormatter;

class VideoUserClickListener implements View.OnClickListener {
    final VideoItemViewHolder viewHolder;
    final Video video;
    final android.support.v4.util.Pair positionPair;

    VideoUserClickListener(VideoItemViewHolder videoItemViewHolder, Video video, android.support.v4.util.Pair positionPair) {
        this.viewHolder = videoItemViewHolder;
        this.video = video;
        this.positionPair = positionPair;
    }

    @Override
    public void onClick(View view) {
        // Both username and user must be set; a video missing either ignores the tap.
        if (this.video.username != null && this.video.user != null) {
            Intent intent = new Intent(view.getContext(), UserProfileActivity.class);
            // The signed-in user's own profile opens without the arg_user JSON. Any other author
            // is sent as JSON, and so is any author when the viewer is logged out.
            if (!SessionUtils.isLoggedIn() || !TextFormatter.equalsNullSafe(this.video.user_id, SessionUtils.getCurrentUser().id)) {
                intent.putExtra("arg_user", new com.google.gson.Gson().toJson(this.video.user));
            }
            Bundle bundle = new Bundle();
            this.viewHolder.addAnalyticsExtras(bundle);
            if (!(this.positionPair.first == null || this.positionPair.second == null)) {
                bundle.putInt("video_list_row", (Integer) this.positionPair.first);
                bundle.putInt("video_list_col", (Integer) this.positionPair.second);
            }
            bundle.putString("video_global_id", this.video.video_id);
            intent.putExtra("arg_analytics_extras", bundle);
            ((SingleClickAdapter) this.viewHolder.recyclerView.getAdapter()).startActivityOnce(intent, (Activity) view.getContext());
        }
    }
}
