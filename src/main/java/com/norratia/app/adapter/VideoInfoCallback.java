/*
 * Handles a video info reply for a finished upload. When the response is OK and carries a video
 * with a video_id, removeRecordingSession removes the CaptureSession whose global id equals that
 * id. Failures are ignored, and the session row stays.
 */
package com.norratia.app.adapter;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.Video;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VideoInfoCallback implements Callback<GenericResponse<Video>> {

    final SelfProfileAdapter adapter;
    VideoInfoCallback(SelfProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void success(GenericResponse<Video> response, Response response2) {
        if(response != null && response.status != null &&
                response.status.equals(StatusCode.OK) && response.response != null) {
            Video video = response.response;
            if (video.video_id != null) {
                // remove the uploaded recording session from list
                adapter.removeRecordingSession(video.video_id);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // do nothing
    }
}
