package com.norratia.app.server.model;

/**
 * Where to send the reserved video's file.
 */
public class ReserveVideoResponse {
    public String upload_url;
}
