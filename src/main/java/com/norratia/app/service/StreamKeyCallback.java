/*
 * Retrofit callback for a stream-key request made for CaptureService. It keeps the microphone,
 * bit-rate and resolution choices given at construction. When a key arrives, it hands the service
 * a muxer that targets the broadcast URL, then creates and starts the projection threads. When the
 * request fails or the reply is empty, it stops the media projection, shows a capture error and
 * stops the capture threads.
 */
package com.norratia.app.service;

import android.util.Log;

import com.norratia.app.encoder.MuxerHandoff;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.streaming.StreamKey;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class StreamKeyCallback implements Callback {
    private boolean micEnabled;
    private int bitRate;
    private int resolution;
    final CaptureService service;

    public StreamKeyCallback(CaptureService service, boolean mic, int mbps, int res) {
        this.service = service;
        micEnabled = mic;
        bitRate = mbps;
        resolution = res;
    }

    public void onStreamKeyReceived(GenericResponse<StreamKey> streamResponse, Response response) {
        // With a null body or null response field, capture is stopped and an error is shown.
        if (streamResponse != null && streamResponse.response != null) {
            // The URL and key are joined with no separator, so a url of "A/" and a key of "k" give
            // "A/k".
            String broadcastURL = streamResponse.response.url+streamResponse.response.stream_key;
            MuxerHandoff creator = new MuxerHandoff(broadcastURL);
            service.createProjectionThreads(creator, micEnabled, bitRate, resolution);
            // The threads are created with the received muxer before they are started.
            service.startThreads(1);
        } else {
            stopWithError();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Log.e(CaptureService.logTag, "  " + error.toString());
        stopWithError();
    }

    /**
     * The media projection is stopped first, then the error is shown, then the capture threads are
     * stopped.
     */
    private void stopWithError() {
        service.mediaProjection.stop();
        service.showCaptureError();
        service.stopCaptureThreads();
    }

    @Override
    public void success(Object o, Response response) {
        // The raw body is cast to GenericResponse before it is checked for a null body or response
        // field.
        onStreamKeyReceived((GenericResponse) o, response);
    }

}
