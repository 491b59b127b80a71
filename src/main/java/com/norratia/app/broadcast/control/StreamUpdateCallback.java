/*
 * Handles the reply to updateStream. The ToastCallback base class deals with the response or the
 * failure first, and then, either way, the presenter changes the button text from Updating back to
 * Update.
 */
package com.norratia.app.broadcast.control;

import android.content.Context;

import com.norratia.app.server.callbacks.ToastCallback;
import com.norratia.app.server.model.GenericResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

class StreamUpdateCallback extends ToastCallback<GenericResponse> {

    final BroadcastPanelPresenter presenter;

    StreamUpdateCallback(BroadcastPanelPresenter presenter,
            Context context, int failureTextResId) {
        super(context, failureTextResId);
        this.presenter = presenter;
    }

    @Override
    public void onResponse(GenericResponse model, Response response) {
        super.onResponse(model, response);
        // showUpdateButton changes only the text, so the button stays disabled as onStreamStarted
        // left it.
        this.presenter.showUpdateButton();
    }

    @Override
    public void failure(RetrofitError error) {
        super.failure(error);
        this.presenter.showUpdateButton();
    }
}
