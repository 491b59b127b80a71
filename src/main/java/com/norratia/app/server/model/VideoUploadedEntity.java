package com.norratia.app.server.model;

/**
 * Tells the server that the file of a reserved video has been sent.
 */
public class VideoUploadedEntity {
    public String video_id;
}
