/*
 * Retrofit callback for a video delete request. On success the body is cast to GenericResponse and
 * handed to onResponse, which may remove the captured video from the profile list by its id.
 */
package com.norratia.app.adapter.viewholder;

import com.norratia.app.adapter.SelfProfileAdapter;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.Video;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VideoDeleteCallback implements Callback {
    final VideoItemViewHolder viewHolder;
    private Video video;

    public VideoDeleteCallback(VideoItemViewHolder videoItemViewHolder, Video video) {
        this.viewHolder = videoItemViewHolder;
        this.video = video;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }

    // Removes the deleted video from the list once the server confirms it
    public void onResponse(GenericResponse<?> genericResponse, Response response) {
        // Removal needs a non-null body and status, a status equal to StatusCode.OK, and a list
        // backed by SelfProfileAdapter. Any other response leaves the list unchanged.
        if (!(genericResponse == null || genericResponse.status == null || !genericResponse.status.equals(StatusCode.OK) || !(this.viewHolder.recyclerView.getAdapter() instanceof SelfProfileAdapter))) {
            SelfProfileAdapter selfProfileAdapter = (SelfProfileAdapter) this.viewHolder.recyclerView.getAdapter();
            selfProfileAdapter.removeVideo(this.video.video_id);
        }
    }

    @Override
    public void success(Object obj, Response response) {
        // The raw Callback type delivers Object, so the body is cast before the checks.
        onResponse((GenericResponse) obj, response);
    }
}
