/*
 * Receives the server's reply to a video view update: success is forwarded to onResponse, which
 * does nothing, and failure is logged under the video holder's tag.
 */
package com.norratia.app.adapter.viewholder;

import android.util.Log;

import com.norratia.app.server.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VideoViewCallback implements Callback<GenericResponse<?>> {
    final HeroHeaderVideoViewHolder holder;

    VideoViewCallback(HeroHeaderVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void success(GenericResponse<?> genericResponse, Response response) {
        onResponse(genericResponse, response);

    }

    @Override
    public void failure(RetrofitError error) {
        Log.e(HeroHeaderVideoViewHolder.TAG, "  " + error.toString());
    }

    /**
     * Called on success with the parsed body and the raw response; as written, it ignores both.
     */
    public void onResponse(GenericResponse<?> responseWrapper, Response response) {
        // Do nothing
    }
}
