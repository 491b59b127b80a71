package com.norratia.app.server.model;

/**
 * A game; play_store_id is its Android package name.
 */
public class Game {
    public String game_primary_id;
    public String name;
    public String play_store_id;
    public int number_of_followers;
    public int number_of_players;
    public int number_of_videos;
    public boolean is_user_following;
    public Icons icons;

    // Set on the client only
    public boolean isRecording;

    public static class Icons {
        public String regular;
    }

    public String getRegularIconURL() {
        return icons != null ? icons.regular : null;
    }
}
