/*
 * Meets the Retrofit callback contract while ignoring the outcome: success only casts the body and
 * hands it to an empty onResponse, and failures are dropped.
 */
package com.norratia.app.server.callbacks;

import com.norratia.app.server.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NoOpCallback implements Callback {

    public void onResponse(GenericResponse<?> response,
            Response retrofitResponse) {
    }

    @Override
    public void failure(RetrofitError error) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object body, Response response) {
        onResponse((GenericResponse<?>) body, response);
    }
}
