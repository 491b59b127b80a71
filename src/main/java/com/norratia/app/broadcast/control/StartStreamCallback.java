/*
 * Receives the app server's reply to startStream and routes it back into BroadcastPanelPresenter.
 * A reply counts as success only when its status is OK and it carries a stream with a stream_id.
 * Any other reply, and every transport failure, shows the capture error, clears the stored stream
 * and resets the panel to Go Live.
 */
package com.norratia.app.broadcast.control;

import android.util.Log;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.Stream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class StartStreamCallback implements Callback {

    final BroadcastPanelPresenter presenter;

    StartStreamCallback(BroadcastPanelPresenter presenter) {
        this.presenter = presenter;
    }

    public void handleStartResponse(GenericResponse<Stream> model, Response response) {
        if (StatusCode.OK.equals(model.status) && model.response != null
                && model.response.stream_id != null) {
            Log.d(BroadcastPanelPresenter.LOG_TAG, "Successfully started stream");
            // Stored before onStreamStarted, so that broadcastSettings.getStream (read by
            // updateStream and subscribeStreamEvents) returns the new stream.
            this.presenter.model.broadcastSettings.setStream(model.response);
            this.presenter.onStreamStarted(model.response);
        } else {
            Log.d(BroadcastPanelPresenter.LOG_TAG,
                    "Application level error starting stream with server call " + model.status);
            this.presenter.model.captureService.showCaptureError();
            this.presenter.model.broadcastSettings.setStream(null);
            presenter.resetToGoLive();
        }

    }

    @Override
    public void failure(RetrofitError error) {
        Log.d(BroadcastPanelPresenter.LOG_TAG, "Transport level Error starting stream with server call");
        this.presenter.model.captureService.showCaptureError();
        this.presenter.model.broadcastSettings.setStream(null);
        presenter.resetToGoLive();
    }

    @Override
    public void success(Object model, Response response) {
        // Retrofit hands over an untyped body, which is cast to GenericResponse before the status
        // is checked.
        handleStartResponse((GenericResponse) model, response);
    }
}
