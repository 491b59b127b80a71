package com.norratia.app.server.model.analytics;

/**
 * Body of the event tracker's trackevent call: one event.
 */
public class TrackEventEntity {
    public Event event;

    public TrackEventEntity(Event event) {
        this.event = event;
    }
}
