/*
 * Reports analytics for a batch request that follows several games at once. The constructor starts
 * one analytics event per game id, each keyed by its own new token object. When the request ends,
 * handleResponses closes each pending event once: first the ids the server confirmed, with their
 * follow id, then the rest as failures. All events are built from the shared extras Bundle, which
 * carries follow_type BATCH and the result fields written by setResult.
 */
package com.norratia.app.server.callbacks;

import android.os.Bundle;

import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.server.model.BatchGameFollowResponse;
import com.norratia.app.server.model.FollowType;
import com.norratia.app.server.model.GameFollowResponse;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.StatusCode;
import com.norratia.app.server.model.analytics.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BatchFollowGameCallback implements Callback {

    private Event.Name eventName;
    private Bundle extras;
    /**
     * Maps each game id still awaiting a tracked result to the token given to startEvent. The same
     * token is passed to trackEvent when that id is reported.
     */
    private Map<String, Object> pendingResources;

    public BatchFollowGameCallback(Set<String> resources, Bundle extras) {
        eventName = Event.Name.FOLLOW_GAME;
        this.extras = new Bundle();
        if (extras != null)
            this.extras.putAll(extras);
        this.extras.putSerializable("follow_type", FollowType.Type.BATCH);
        pendingResources = new HashMap<String, Object>();
        for (String resource : resources) {
            pendingResources.put(resource, new Object());
            AppEventTracker.startEvent(pendingResources.get(resource), eventName);
        }
    }

    private Bundle buildExtras(String resourceId, String followId) {
        // Copies the shared extras at call time, so each event gets the result fields that are in
        // effect when it is tracked.
        Bundle extraParams = new Bundle(extras);
        extraParams.putString("follow_id", followId);

        if (eventName == Event.Name.FOLLOW_GAME)
            extraParams.putString("followed_game_id", resourceId);
        else if (eventName == Event.Name.FOLLOW_USER)
            extraParams.putString("followed_user_id", resourceId);

        return extraParams;
    }

    private void setResult(int isSuccess, String reason) {
        extras.putInt("is_follow", 1);
        extras.putInt("is_success", isSuccess);
        extras.putString("failure_reason", reason);
    }

    private void handleResponses(List<GameFollowResponse> list) {
        for (GameFollowResponse response : list) {
            // Ids in the response that were not requested are skipped. An id listed twice is
            // tracked only once, because the first match removes it from the map.
            if (pendingResources.containsKey(response.game_id)) {
                AppEventTracker.trackEvent(pendingResources.get(response.game_id),
                        eventName, buildExtras(response.game_id, response.follow_id));
                pendingResources.remove(response.game_id);
            }
        }

        // resources missing from the response are reported as failed
        setResult(0, null);
        for (Map.Entry<String, Object> entry : pendingResources.entrySet())
            AppEventTracker.trackEvent(entry.getValue(), eventName,
                    buildExtras(entry.getKey(), null));
    }

    public void onResponse(GenericResponse<BatchGameFollowResponse> response,
            Response retrofitResponse) {
        // Success needs an OK status and a non-null game_follow_list. An OK status with no list
        // counts as failure, and the reason then stays null because it is only read for non-OK
        // statuses.
        boolean success = response != null && response.status != null
                && response.status.equals(StatusCode.OK)
                && response.response != null
                && response.response.game_follow_list != null;
        String reason = response != null && response.status != null
                && !response.status.equals(StatusCode.OK)
                ? response.status.status_reason : null;
        setResult(success ? 1 : 0, reason);
        handleResponses(success ? response.response.game_follow_list : new ArrayList<GameFollowResponse>());
    }

    @Override
    public void failure(RetrofitError error) {
        setResult(0, null);
        handleResponses(new ArrayList<GameFollowResponse>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object body, Response response) {
        onResponse((GenericResponse<BatchGameFollowResponse>) body, response);
    }
}
