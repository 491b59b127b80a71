package com.norratia.app.activity;

import com.norratia.app.server.client.SocketClient;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.Stream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback for loading the stream. On success it installs the stream on the activity,
 * starts the audio-capabilities receiver and opens the chat socket. On failure it shows the fetch
 * error.
 */
class StreamLoadCallback implements Callback {
    final StreamPlayerActivity activity;

    StreamLoadCallback(StreamPlayerActivity activity) {
        this.activity = activity;
    }

    public void onResponse(GenericResponse<Stream> streamResponse, Response response) {
        // A null body, a missing or non-OK status, or a missing stream is handled like a failure,
        // so no socket is opened.
        if (streamResponse == null || streamResponse.status == null || !streamResponse.status.equals(StatusCode.OK) || streamResponse.response == null) {
            this.activity.showFetchError();
            return;
        }
        // Click listeners and runnables read activity.currentStream, so it is stored before clicks are
        // enabled.
        this.activity.currentStream = streamResponse.response;
        this.activity.showControls();
        this.activity.eventAdapter.setClickEnabled(true);
        this.activity.audioCapabilitiesReceiver.register();
        this.activity.socketClient = new SocketClient(this.activity);
        this.activity.socketClient.connect();
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        this.activity.showFetchError();
    }

    @Override
    public void success(Object streamResponse, Response response) {
        // Unchecked cast; the body is assumed to be a GenericResponse of Stream.
        onResponse((GenericResponse) streamResponse, response);
    }
}
