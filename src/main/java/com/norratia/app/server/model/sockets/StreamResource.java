package com.norratia.app.server.model.sockets;

import java.util.HashSet;
import java.util.Set;

/**
 * A stream (by id) and the events asked for or granted on it.
 */
public class StreamResource {
    public String id;
    public Set<SocketEvent> events = new HashSet<SocketEvent>();
}
