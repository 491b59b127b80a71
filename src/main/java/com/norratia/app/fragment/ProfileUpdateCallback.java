/*
 * Retrofit callback that reports a colour save to the edit-profile fragment as true or false. It
 * holds the fragment only weakly.
 */
package com.norratia.app.fragment;

import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProfileUpdateCallback implements Callback {
    /**
     * The weak reference lets the fragment be collected while a request is in flight. If it is
     * gone, the result is dropped.
     */
    private WeakReference<EditProfileFragment> fragmentRef;

    public ProfileUpdateCallback(EditProfileFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public void handleResponse(GenericResponse<?> response, Response retroResponse) {
        EditProfileFragment fragment = this.fragmentRef.get();
        if (fragment != null) {
            // True only when the response, its status and a status equal to StatusCode.OK are all
            // present. Otherwise it is false.
            fragment.onColorSaveResult((response == null || response.status == null || !response.status.equals(StatusCode.OK)) ? false : true);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        EditProfileFragment fragment = this.fragmentRef.get();
        if (fragment != null) {
            fragment.onColorSaveResult(false);
        }
    }

    @Override
    public void success(Object status, Response response) {
        // The body is cast to GenericResponse, so a body of any other type throws
        // ClassCastException here.
        handleResponse((GenericResponse<?>) status, response);
    }
}
