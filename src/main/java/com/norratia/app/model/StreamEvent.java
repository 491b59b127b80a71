/*
 * Mutable record of a stream event whose only kind is CHAT, carrying the sender, the message text
 * and a chat type that starts as NORMAL.
 */
package com.norratia.app.model;

import com.norratia.app.server.model.sockets.StreamMessageWrapper.StreamMessage;
import com.norratia.app.server.model.sockets.StreamMessageWrapper.StreamUser;

public class StreamEvent {
    public enum EventType {
        CHAT
    }

    public EventType type;
    public StreamMessage.Type chatType = StreamMessage.Type.NORMAL; // default to a normal message
    public StreamUser user;
    public String chatMessage;
}
