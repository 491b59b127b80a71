package com.norratia.app.server.model;

/**
 * Which videos a game's video feed lists (a query value of getGameVideoFeed, which nothing calls).
 */
public enum FeedType {
}
