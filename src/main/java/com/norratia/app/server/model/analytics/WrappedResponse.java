package com.norratia.app.server.model.analytics;

/**
 * Reply of the event tracker. The app reads nothing from it: a reply at all means the event was taken.
 */
public class WrappedResponse<T> {
}
