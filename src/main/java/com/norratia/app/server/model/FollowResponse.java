/*
 * Reply to a follow call; follow_id identifies the follow created.
 */
package com.norratia.app.server.model;

public class FollowResponse {
    public String follow_id;
}
