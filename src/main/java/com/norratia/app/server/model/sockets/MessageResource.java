package com.norratia.app.server.model.sockets;

/**
 * What an event frame is about.
 */
public enum MessageResource {
    STREAM
}
