/*
 * Callback for the hide-message request sent by UserDialogFragment.hideMessageForUser. Success
 * casts the reply to GenericResponse and passes it to handleHideResponse, which does nothing, and
 * failure is ignored as well, so the UI never reflects the server's answer.
 */
package com.norratia.app.fragment.dialog;

import com.norratia.app.server.model.GenericResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HideMessageCallback implements Callback {

    final UserDialogFragment fragment;

    HideMessageCallback(UserDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Object o, Response response) {
        handleHideResponse((GenericResponse<?>) o, response);
    }

    public void handleHideResponse(GenericResponse<?> hideResponse, Response response) {

    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
