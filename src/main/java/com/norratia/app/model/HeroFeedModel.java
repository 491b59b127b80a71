package com.norratia.app.model;

import java.util.List;

/** Contains the user's hero feed*/
public class HeroFeedModel {
    /** The user's hero feed*/
    public List<HeroFeedItem> feed;

    /** The current position of the user's hero feed*/
    public int currentPosition;

    /** Constructor for the hero feed model */
    public HeroFeedModel() {
        // A new model starts at position zero, and feed stays null until assigned.
        currentPosition = 0;
    }
}
