/*
 * Lazily builds and caches one EventTracker proxy against the server_host resource, using
 * Retrofit's default converter and, unlike AppServerClient, no request interceptor.
 */
package com.norratia.app.server.client;

import com.norratia.app.R;
import com.norratia.app.application.NorratiaApplication;

import retrofit.RestAdapter;

public class EventTrackerClient {
    private static EventTracker eventTracker;

    /**
     * Synchronized so that concurrent first callers share a single instance.
     */
    public static synchronized EventTracker getEventTracker() {
        if (eventTracker == null) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(NorratiaApplication.getContext().getString(R.string.server_host))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
            eventTracker = restAdapter.create(EventTracker.class);
        }
        return eventTracker;
    }
}
