package com.norratia.app.server.model;

/**
 * The reserved video id and where to send the file.
 */
public class ReserveVideoResponse {
    public String video_id;
    public String upload_url;
}
