/*
 * Holds a stream as the server sends it, for both live and replay: counts, start and end times,
 * game, user, and the HLS address in play.hls. The thumbnail URL sits three levels deep, under
 * thumbnails.medium.unsecure_url, and Gson leaves any level null when the reply omits it.
 */
package com.norratia.app.server.model;

import java.util.Date;

/**
 * A live or replayed stream.
 */
public class Stream {
    public String stream_id;
    public String stream_session_id;
    public String game_id;
    public String user_id;
    public String name;
    public boolean live;
    public boolean connected;
    public int heart_count;
    public int total_viewers_count;
    public int current_viewers_count;
    public Date started_at;
    public Date ended_at;
    public Game game;
    public User user;
    public StreamType type;
    public Play play;
    public Thumbnails thumbnails;

    public enum StreamType {
        LIVE, REPLAY
    }

    public static class Play {
        public String hls;
    }

    public static class Thumbnails {
        public Thumbnail medium;
    }

    public static class Thumbnail {
        public String unsecure_url;
    }
}
