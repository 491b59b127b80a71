/*
 * Tracks one LIKE_VIDEO analytics event per like request, keyed by this callback. It adds is_like
 * 1, is_success and the server's failure reason to a copy of the caller's extras. Any response
 * body type is accepted, since only its status is read.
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

public class LikeVideoCallback implements Callback {

    private Bundle extras;

    public LikeVideoCallback(Bundle extras) {
        this.extras = new Bundle();
        if (extras != null)
            this.extras.putAll(extras);
    }

    private void setResult(int isSuccess, String reason) {
        extras.putInt("is_like", 1);
        extras.putInt("is_success", isSuccess);
        extras.putString("failure_reason", reason);
    }

    public void onResponse(GenericResponse<?> response,
            Response retrofitResponse) {
        boolean success = response != null && response.status != null
                && response.status.equals(StatusCode.OK);
        // A reason is reported only for a non-null, non-OK status. A null response or null status
        // gives success 0 with no reason.
        String reason = response != null && response.status != null
                && !response.status.equals(StatusCode.OK)
                ? response.status.status_reason : null;
        setResult(success ? 1 : 0, reason);

        AppEventTracker.trackEvent(this, Event.Name.LIKE_VIDEO, extras);
    }

    @Override
    public void failure(RetrofitError error) {
        // Retrofit errors are tracked the same way as a rejected request, but without a reason.
        setResult(0, null);
        AppEventTracker.trackEvent(this, Event.Name.LIKE_VIDEO, extras);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object body, Response response) {
        onResponse((GenericResponse<?>) body, response);
    }
}
