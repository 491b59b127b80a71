package com.norratia.app.server.model;

/**
 * Asks for an upload address before a recording is uploaded. video_id is the recording's own id
 * (a retried upload reserves the same id again); duration is in seconds.
 */
public class ReserveVideoEntity {
    public String video_id;
    public String game_id;
    public String title;
    public double duration;
}
