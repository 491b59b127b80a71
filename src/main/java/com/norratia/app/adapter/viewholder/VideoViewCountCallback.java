/*
 * Retrofit callback for the view-count update sent when a video is opened. A success needs no
 * action because the count was already raised locally, and a failure is logged under
 * VideoItemViewHolder.TAG.
 */
package com.norratia.app.adapter.viewholder;

import android.util.Log;

import com.norratia.app.server.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VideoViewCountCallback implements Callback<GenericResponse<?>> {
    final VideoItemViewHolder viewHolder;

    VideoViewCountCallback(VideoItemViewHolder videoItemViewHolder) {
        this.viewHolder = videoItemViewHolder;
    }

    @Override
    public void success(GenericResponse<?> genericResponse, Response response) {
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Log.e(VideoItemViewHolder.TAG, "  " + retrofitError.toString());
    }
}
