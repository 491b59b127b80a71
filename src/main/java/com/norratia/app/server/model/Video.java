/*
 * Plain data holder for one video as the server describes it: its counts and flags, the uploader
 * and game, and a nested link to a regular thumbnail.
 */
package com.norratia.app.server.model;

import java.util.Date;

/**
 * A recorded video. duration is in seconds.
 */
public class Video {
    public String video_id;
    public String title;
    public String user_id;
    public String username;
    public String video_url;
    /**
     * DurationFormatter.shareVideo shares this link, with title and a space put in front when
     * title is non-null.
     */
    public String video_site_watch_page;
    public int comments;
    public int likes;
    public int hearts;
    public int views;
    public boolean is_user_liking;
    public boolean vod;
    public double duration;
    public Date upload_time;
    public Game game;
    public User user;
    public Thumbnails thumbnails;

    public static class Thumbnails {
        public String regular;
    }
}
