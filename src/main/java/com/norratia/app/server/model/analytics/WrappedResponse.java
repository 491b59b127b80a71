package com.norratia.app.server.model.analytics;

/**
 * Reply of the event tracker: whether the event was taken, and the reply's content.
 */
public class WrappedResponse<T> {
    public boolean success;
    public T response;
}
