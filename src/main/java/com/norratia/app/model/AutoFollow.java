/*
 * Holds the id and username of one user to follow, set together by the constructor.
 */
package com.norratia.app.model;

public class AutoFollow {
    public String followUserId;
    public String followUsername;

    public AutoFollow(String followUserId, String followUsername) {
        this.followUserId = followUserId;
        this.followUsername = followUsername;
    }
}
