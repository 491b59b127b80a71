/*
 * Handles the server's answer to a stream lookup started by a HeroStreamClickListener: if the
 * stream is live it opens the stream player, otherwise the streamer's profile. Everything besides
 * the reply, namely the stored stream, position, context and holder, comes from the owning
 * listener. Of the reply, only its status, its presence and its live flag are used.
 */
package com.norratia.app.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.norratia.app.activity.StreamPlayerActivity;
import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.Stream;
import com.norratia.app.utils.SessionUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HeroStreamCallback implements Callback {
    final HeroStreamClickListener owner;
    final View view;

    HeroStreamCallback(HeroStreamClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * A reply that is null, has no status, is not OK or carries no stream is dropped with no
     * navigation and no log.
     */
    public void handleStreamResponse(GenericResponse<Stream> responseWrapper, Response response) {
        //if live, launch the stream player, otherwise, just launch the profile
        if (responseWrapper != null
                && responseWrapper.status != null
                && responseWrapper.status.equals(StatusCode.OK)
                && responseWrapper.response != null) {

            Bundle analyticsExtras = new Bundle();
            owner.holder.addAnalyticsExtras(analyticsExtras);
            analyticsExtras.putInt("video_list_col", owner.position);

            // The choice uses the freshly fetched stream, but the data sent onward is the
            // listener's stored Stream.
            if (responseWrapper.response.live) {
                //optimistically increment total_viewers_count
                owner.stream.total_viewers_count += 1;

                Intent intent = new Intent(owner.context, StreamPlayerActivity.class);
                intent.putExtra("arg_stream", new com.google.gson.Gson().toJson(owner.stream));

                intent.putExtra("arg_analytics_extras", analyticsExtras);

                // The player opens only from an Activity context, and by this point the stored
                // count has already been raised.
                if (view.getContext() instanceof Activity) {
                    ((Activity) view.getContext())
                            .startActivityForResult(intent, 53261);
                }
            } else {
                Intent intent = new Intent(view.getContext(), UserProfileActivity.class);

                intent.putExtra("arg_analytics_extras", analyticsExtras);

                // The user's own profile opens without arg_user; any other user, or a logged-out
                // session, gets the stored stream's user as JSON.
                if (SessionUtils.isLoggedIn() && owner.stream.user.id != null && owner.stream.user.id.equals(SessionUtils.getCurrentUser().id)) {
                    view.getContext().startActivity(intent);
                } else {
                    intent.putExtra("arg_user", new com.google.gson.Gson().toJson(owner.stream.user));
                    view.getContext().startActivity(intent);
                }

            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Log.e(HeroHeaderStreamViewHolder.TAG, "  " + retrofitError.toString());
    }

    @Override
    public void success(Object o, Response response) {
        // Raw cast: a body of another type throws ClassCastException here.
        handleStreamResponse((GenericResponse) o, response);
    }
}
