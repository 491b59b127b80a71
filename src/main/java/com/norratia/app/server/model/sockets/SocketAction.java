package com.norratia.app.server.model.sockets;

/**
 * A request sent over the socket: {"action": "SUBSCRIBE", "resource": {...}}.
 */
public class SocketAction<T> {
    public Action action;
    public T resource;

    public enum Action {
        SUBSCRIBE
    }
}
