/*
 * Retrofit callback for the report request in which both outcomes end with no action: failure does
 * nothing, and success casts the body to GenericResponse and passes it to an empty handler.
 */
package com.norratia.app.fragment;

import com.norratia.app.server.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReportResponseCallback implements Callback {
    ReportResponseCallback() {
    }

    public void handleResponse(GenericResponse<?> genericResponse, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {
    }

    @Override
    public void success(Object o, Response response) {
        handleResponse((GenericResponse) o, response);
    }
}
