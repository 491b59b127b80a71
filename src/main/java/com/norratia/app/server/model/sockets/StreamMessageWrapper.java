/*
 * Models one socket event frame as public fields. It is the frame's resource and event, plus a
 * Message whose fields hold the stream state and any heart, chat message or viewer it carries.
 */
package com.norratia.app.server.model.sockets;

import java.util.Set;

/**
 * An event frame from the socket: {"resource": "STREAM", "event": ..., "message": {...}}.
 */
public class StreamMessageWrapper {
    public MessageResource resource;
    public SocketEvent event;
    public Message message;

    public static class Message {
        public SocketStream stream;
        public StreamHeart streamHeart;
        public StreamMessage streamMessage;
        public StreamUser streamViewer;
    }

    public static class StreamHeart {
    }

    public static class StreamMessage {
        public String text;
        /**
         * Starts as NORMAL, so a message whose type is never set stays NORMAL instead of null.
         */
        public Type type = Type.NORMAL;
        public StreamUser user;

        public enum Type {
            NORMAL, ADMIN
        }
    }

    public static class StreamUser {
        public String userId;
        public String username;
        public String profileColor;
        public Set<String> groups;
    }
}
