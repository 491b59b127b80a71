/*
 * Tracks the result of an unlike request under the LIKE_VIDEO event, keyed by this callback;
 * is_like 0 sets it apart from a like. Success requires an OK status, and the server's reason is
 * passed on only for a non-OK status.
 */
package com.norratia.app.server.callbacks;

import android.os.Bundle;

import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.analytics.Event;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UnlikeVideoCallback implements Callback {

    private Bundle extras;

    public UnlikeVideoCallback(Bundle extras) {
        this.extras = new Bundle();
        if (extras != null)
            this.extras.putAll(extras);
    }

    /**
     * Writes into the private copy of the extras made by the constructor, so the caller's Bundle
     * is left unchanged.
     */
    private void setResult(int isSuccess, String reason) {
        extras.putInt("is_like", 0);
        extras.putInt("is_success", isSuccess);
        extras.putString("failure_reason", reason);
    }

    public void onResponse(GenericResponse<?> response,
            Response retrofitResponse) {
        // A null response or null status counts as failure.
        boolean success = response != null && response.status != null
                && response.status.equals(StatusCode.OK);
        String reason = response != null && response.status != null
                && !response.status.equals(StatusCode.OK)
                ? response.status.status_reason : null;
        setResult(success ? 1 : 0, reason);

        AppEventTracker.trackEvent(this, Event.Name.LIKE_VIDEO, extras);
    }

    @Override
    public void failure(RetrofitError error) {
        // Retrofit errors report is_success 0 with a null failure reason.
        setResult(0, null);
        AppEventTracker.trackEvent(this, Event.Name.LIKE_VIDEO, extras);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object body, Response response) {
        onResponse((GenericResponse<?>) body, response);
    }
}
