/*
 * Follow-user callback tied to a video player activity that passes its analytics extras to
 * FollowUserCallback. A success hands the reply to onResponse, which delegates unchanged to the
 * superclass's handling.
 */
package com.norratia.app.activity;

import android.os.Bundle;

import com.norratia.app.server.callbacks.FollowUserCallback;
import com.norratia.app.server.model.FollowResponse;
import com.norratia.app.server.model.GenericResponse;

import retrofit.client.Response;

class FollowResponseCallback extends FollowUserCallback {
    final VideoPlayerActivity activity;

    FollowResponseCallback(final VideoPlayerActivity activity, final Bundle analyticsExtras) {
        super(analyticsExtras);
        this.activity = activity;
    }

    @Override
    public void onResponse(final GenericResponse<FollowResponse> followResponseGenericResponse,
                           final Response response) {
        super.onResponse(followResponseGenericResponse, response);
    }

    /**
     * Routes the success entry point through onResponse, so both entry points go through the same
     * handling.
     */
    public void success(final GenericResponse<FollowResponse> followResponseGenericResponse,
                        final Response response) {
        onResponse(followResponseGenericResponse, response);
    }
}
