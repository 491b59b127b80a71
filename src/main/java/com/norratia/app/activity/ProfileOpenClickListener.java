/*
 * Opens the user profile screen for a fixed user when clicked, with the serialized user under
 * arg_user and an analytics bundle under arg_analytics_extras. That bundle names the video detail
 * view as the source and carries the current video's id, read from the activity at click time.
 */
package com.norratia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.server.model.User;
import com.norratia.app.server.model.analytics.Event;

class ProfileOpenClickListener implements View.OnClickListener {
    final VideoPlayerActivity activity;
    final User user;

    ProfileOpenClickListener(final VideoPlayerActivity activity, final User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(activity, UserProfileActivity.class);
        // The user is passed as Gson JSON.
        intent.putExtra("arg_user", new com.google.gson.Gson().toJson(user));
        final Bundle analyticsExtras = new Bundle();
        analyticsExtras.putSerializable("view_source", Event.ViewSource.VIDEO_DETAIL_VIEW);
        analyticsExtras.putString("video_global_id", activity.video.video_id);
        intent.putExtra("arg_analytics_extras", analyticsExtras);
        activity.startActivity(intent);
    }
}
