package com.norratia.app.server.model;

/**
 * Body of a follow call: how the follow came about.
 */
public class FollowType {
    public Type follow_type;

    public FollowType(Type follow_type) {
        this.follow_type = follow_type;
    }

    public enum Type {
        MANUAL, AUTO_PARTNER, BATCH
    }
}
