package com.norratia.app.server.client;

import retrofit.RestAdapter;

public class EventTrackerClient {
    private static EventTrackerClient$EventTracker eventTracker;

    /**
     * Lazily creates one shared tracker proxy; unlike the app client, it has no interceptor or
     * custom Gson.
     */
    public static synchronized EventTrackerClient$EventTracker getEventTracker() {
        if (eventTracker == null) {
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint("https://events.service.example")
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
            eventTracker = restAdapter.create(EventTrackerClient$EventTracker.class);
        }
        return eventTracker;
    }
}
