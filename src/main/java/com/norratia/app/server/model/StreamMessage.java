package com.norratia.app.server.model;

import com.norratia.app.server.model.sockets.StreamMessageWrapper;

import java.util.HashSet;

/**
 * A stream chat message as the REST calls give it. error_message is the server's text when a post
 * is refused.
 */
public class StreamMessage {
    public String text;
    public StreamMessageWrapper.StreamMessage.Type type;
    public User user;
    public String error_message;

    /**
     * The same message in the form the socket delivers, so history and live lines are shown alike.
     */
    public StreamMessageWrapper.StreamMessage toSocketStreamMessage() {
        StreamMessageWrapper.StreamMessage message = new StreamMessageWrapper.StreamMessage();
        message.text = text;
        if (type != null) {
            message.type = type;
        }
        if (user != null) {
            message.user = new StreamMessageWrapper.StreamUser();
            message.user.userId = user.id;
            message.user.username = user.username;
            message.user.profileColor = user.profile_color;
            message.user.groups = user.groups != null ? new HashSet<String>(user.groups) : null;
        }
        return message;
    }
}
