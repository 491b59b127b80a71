/*
 * Records the outcome of an unfollow-user request as one analytics event keyed by this callback.
 * It works like the follow callback but writes is_follow 0. By default it reports under the
 * FOLLOW_USER event name, so follows and unfollows share one event name and are told apart by that
 * flag.
 */
package com.norratia.app.server.callbacks;

import android.os.Bundle;
import android.util.Log;

import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.model.FollowResponse;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.analytics.Event;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UnfollowUserCallback implements Callback {

    private Event.Name eventName;
    private Bundle extras;

    public UnfollowUserCallback(Bundle extras) {
        eventName = Event.Name.FOLLOW_USER;
        this.extras = new Bundle();
        if (extras != null)
            this.extras.putAll(extras);
    }

    /**
     * Runs the other constructor first, then replaces the FOLLOW_USER default with the given name.
     */
    public UnfollowUserCallback(Event.Name customEventName, Bundle extras) {
        this(extras);
        eventName = customEventName;
    }

    /**
     * Changes the shared extras, so later calls on this instance overwrite earlier values.
     */
    private void setResult(int isSuccess, String reason, String followId) {
        extras.putString("follow_id", followId);
        extras.putInt("is_follow", 0);
        extras.putInt("is_success", isSuccess);
        extras.putString("failure_reason", reason);
    }

    public void onResponse(GenericResponse<FollowResponse> response,
            Response retrofitResponse) {
        boolean success = response != null && response.status != null
                && response.status.equals(StatusCode.OK);
        String reason = response != null && response.status != null
                && !response.status.equals(StatusCode.OK)
                ? response.status.status_reason : null;
        // The follow id is read from any response body, whatever its status.
        String followId = response != null && response.response != null
                ? response.response.follow_id : null;
        setResult(success ? 1 : 0, reason, followId);

        AppEventTracker.trackEvent(this, eventName, extras);
    }

    @Override
    public void failure(RetrofitError error) {
        // Logs the Retrofit error, then tracks a failure with no follow id and no reason.
        Log.e("Retrofit Failure", "  " + error.toString());
        setResult(0, null, null);
        AppEventTracker.trackEvent(this, eventName, extras);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object body, Response response) {
        onResponse((GenericResponse<FollowResponse>) body, response);
    }
}
