/*
 * Forwards the server's reply to a stop-stream request to the owning capture stopper's callback.
 * On success and failure alike it first lets the owner remove itself from the capture service if
 * it was marked finished, then passes the result on unchanged.
 */
package com.norratia.app.broadcast.control;

import com.norratia.app.server.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class StopStreamCallback implements Callback {
    final CaptureStopper owner;

    StopStreamCallback(CaptureStopper captureStopper) {
        this.owner = captureStopper;
    }

    public void onStopResponse(GenericResponse<?> genericResponse, Response response) {
        this.owner.unregisterIfFinished();
        this.owner.callback.success(genericResponse, response);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        this.owner.unregisterIfFinished();
        this.owner.callback.failure(retrofitError);
    }

    @Override
    public void success(Object obj, Response response) {
        onStopResponse((GenericResponse) obj, response);
    }
}
