/*
 * Handles the reply to a video details request for the video player. An OK reply carrying a video
 * replaces the activity's video, refreshes caption styling, marks the comment adapter as loaded
 * and registers the audio capabilities receiver. A failed request or any other reply shows the
 * load error.
 */
package com.norratia.app.activity;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.Video;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VideoLoadCallback implements Callback<GenericResponse<Video>> {

    final VideoPlayerActivity activity;

    VideoLoadCallback(final VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(final GenericResponse<Video> videoGenericResponse, final Response response) {
        handleVideoResponse(videoGenericResponse, response);
    }

    @Override
    public void failure(final RetrofitError error) {
        activity.showVideoLoadError();
    }

    public void handleVideoResponse(final GenericResponse<Video> videoGenericResponse,
                                 final Response response) {
        // A null reply, a null or non-OK status, or a missing video all count as load errors.
        if (videoGenericResponse == null || videoGenericResponse.status == null
                || !videoGenericResponse.status.equals(StatusCode.OK) ||
                    videoGenericResponse.response == null) {
            activity.showVideoLoadError();
        } else {

            // The new video is stored on the activity before the calls below run.
            activity.video = videoGenericResponse.response;

            activity.updateCaptionStyle();
            activity.commentAdapter.setVideoLoaded(true);

            activity.audioCapabilitiesReceiver.register();
        }
    }
}
