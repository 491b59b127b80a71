/*
 * Records the outcome of a follow-user request as one analytics event, tracked with this callback
 * instance as its key. Success requires an OK status. The follow id and failure reason are copied
 * from the response into a private copy of the caller's extras. A successful follow of type
 * AUTO_PARTNER also marks the deep-link auto-follow as done.
 */
package com.norratia.app.server.callbacks;

import android.os.Bundle;
import android.util.Log;

import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.model.FollowResponse;
import com.norratia.app.server.model.FollowType;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.DeepLinkHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowUserCallback implements Callback {

    private Event.Name eventName;
    private FollowType.Type followType;
    private Bundle extras;

    public FollowUserCallback(Bundle extras) {
        this(FollowType.Type.MANUAL, extras);
    }

    public FollowUserCallback(FollowType.Type followType, Bundle extras) {
        eventName = Event.Name.FOLLOW_USER;
        this.followType = followType;
        this.extras = new Bundle();
        if (extras != null)
            this.extras.putAll(extras);
    }

    /**
     * Uses MANUAL as the follow type, so events under a custom name never set the auto-follow
     * flag.
     */
    public FollowUserCallback(Event.Name customEventName, Bundle extras) {
        this(FollowType.Type.MANUAL, extras);
        this.eventName = customEventName;
    }

    /**
     * Writes into the shared extras, so a second call on the same instance replaces the earlier
     * values.
     */
    private void setResult(int isSuccess, String reason, String followId) {
        extras.putString("follow_id", followId);
        extras.putInt("is_follow", 1);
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
        // The follow id is taken whenever a response body exists, even when the status is not OK.
        String followId = response != null && response.response != null
                ? response.response.follow_id : null;
        setResult(success ? 1 : 0, reason, followId);

        AppEventTracker.trackEvent(this, eventName, extras);

        if (success && followType == FollowType.Type.AUTO_PARTNER)
            DeepLinkHelper.setAutoFollowed(true);
    }

    @Override
    public void failure(RetrofitError error) {
        Log.e("Retrofit Failure", "  " + error.toString());
        // Retrofit errors record no follow id and no reason; the error text goes only to the log.
        setResult(0, null, null);
        AppEventTracker.trackEvent(this, eventName, extras);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object body, Response response) {
        onResponse((GenericResponse<FollowResponse>) body, response);
    }
}
