/*
 * Retrofit interface that posts an analytics event body to /v1/trackevent; the Callback parameter
 * makes the call asynchronous and reports the wrapped response or the failure.
 */
package com.norratia.app.server.client;

import com.norratia.app.server.model.analytics.TrackEventEntity;
import com.norratia.app.server.model.analytics.WrappedResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface EventTracker {
    @POST("/v1/trackevent")
    void trackEvent(@Body TrackEventEntity trackEventEntity, Callback<WrappedResponse<?>> callback);
}
