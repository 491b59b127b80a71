package com.norratia.app.server.model;

import java.util.List;

/**
 * The stored chat messages of a stream.
 */
public class StreamMessageList {
    public List<StreamMessage> messages;
}
