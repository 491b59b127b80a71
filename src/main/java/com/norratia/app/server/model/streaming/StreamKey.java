package com.norratia.app.server.model.streaming;

/**
 * Where a broadcast is sent: the ingest url followed by stream_key.
 */
public class StreamKey {
    public String url;
    public String stream_key;
}
