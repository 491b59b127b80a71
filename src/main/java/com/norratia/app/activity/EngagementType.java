/*
 * Lists the kinds of engagement, from likes and follows to donations and broadcasts.
 */
package com.norratia.app.activity;

public enum EngagementType {
    DEFAULT, PROFILE, LIKE, HEART, COMMENT, FOLLOW_USER, FOLLOW_GAME, SEND_STREAM, DONATION,
    START_BROADCAST
}
