/*
 * Pairs a followed game's id with the id of its follow.
 */
package com.norratia.app.server.model;

public class GameFollowResponse {
    public String game_id;
    public String follow_id;
}
