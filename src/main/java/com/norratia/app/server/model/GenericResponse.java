package com.norratia.app.server.model;

/**
 * The envelope of every app server reply: {"status": {...}, "response": ...}.
 */
public class GenericResponse<T> {
    public StatusCode status;
    public T response;
}
