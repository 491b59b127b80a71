/*
 * Launches UserProfileActivity for the bound user on click and skips users whose username is null.
 * The intent carries the user serialized to JSON with Gson under arg_user. It also carries an
 * arg_analytics_extras bundle that names the stream detail view and the current stream's user_id.
 */
package com.norratia.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.server.model.User;
import com.norratia.app.server.model.analytics.Event;

class StreamUserProfileClickListener implements View.OnClickListener {
    final StreamPlayerActivity activity;
    final User user;

    StreamUserProfileClickListener(StreamPlayerActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (this.user.username != null) {
            Intent profileIntent = new Intent(this.activity, UserProfileActivity.class);
            profileIntent.putExtra("arg_user", new com.google.gson.Gson().toJson(this.user));
            Bundle bundle = new Bundle();
            bundle.putSerializable("view_source", Event.ViewSource.STREAM_DETAIL_VIEW);
            // Requires activity.currentStream to be loaded before this listener fires.
            bundle.putString("stream_user_id", this.activity.currentStream.user_id);
            profileIntent.putExtra("arg_analytics_extras", bundle);
            this.activity.startActivity(profileIntent);
        }
    }
}
