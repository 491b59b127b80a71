package com.norratia.app.server.model;

/**
 * One item of a feed. Which of game, stream, user and video is set follows the card; a "CUSTOM"
 * card carries its own title, sub_title and banner image.
 */
public class Card {
    public String card_type;
    public String title;
    public String sub_title;
    public Game game;
    public Stream stream;
    public User user;
    public Video video;
    public Images images;

    public static class Images {
        public String banner;
    }
}
