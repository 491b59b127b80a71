/*
 * Retrofit callback for push-token registration with the app server; it logs the outcome and takes
 * no other action.
 */
package com.norratia.app.service;

import android.util.Log;

import com.norratia.app.server.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RegistrationCallback implements Callback {
    final RegistrationIntentService service;

    RegistrationCallback(RegistrationIntentService service) {
        this.service = service;
    }

    public void onRegistrationSuccess(GenericResponse<?> genericResponse, Response response) {
        Log.e("Notif Registration", "  success");
    }

    @Override
    public void failure(RetrofitError error) {
        Log.e("Notif Registration", "  " + error.toString());
    }

    /**
     * The raw body is cast to GenericResponse; a body of another type would throw a
     * ClassCastException here.
     */
    @Override
    public void success(Object o, Response response) {
        onRegistrationSuccess((GenericResponse) o, response);
    }

}
