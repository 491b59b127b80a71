/*
 * Holds one analytics event in public fields, with no behavior of its own. name takes a value from
 * the Name enum, and the other nested enums are values that can be put in properties.
 * TrackEventEntity wraps one Event as the body of the tracking call.
 */
package com.norratia.app.server.model.analytics;

import java.util.Map;

/**
 * One analytics event: its name, when it happened and, for timed events, how long it took (epoch
 * and duration in milliseconds), who sent it and its properties. The nested enums are property
 * values; they travel in Bundles as Serializable.
 */
public class Event {
    public Name name;
    public long timestamp;
    /**
     * The boxed Long lets this be null, so an untimed event has no duration at all rather than a
     * duration of zero.
     */
    public Long duration;
    public String app_session_id;
    public String device_token;
    public String user_id;
    /**
     * Values are plain Objects, so nothing checks their types. The caller must keep each key's
     * values consistent.
     */
    public Map<String, Object> properties;

    /**
     * Java serializes enum constants by name. Renaming a constant here or below changes what a
     * stored or bundled value reads back as, and an old name then fails to resolve.
     */
    public enum Name {
        AB_EXPOSURE,
        BANNER_CLICK,
        BROADCAST_PACKET_DROP,
        BROADCAST_STREAM,
        BUFFERING,
        COMMENT_VIDEO,
        DONATION_CLICK,
        EXTERNAL_RESHARE,
        FOLLOW_GAME,
        FOLLOW_USER,
        GAME_ACTION_DIALOG,
        GAME_DETAIL_VIEW,
        LIKE_VIDEO,
        PROFILE_CREATION,
        PROFILE_DETAIL_VIEW,
        PROFILE_LOGIN,
        RECORD_VIDEO,
        REPLAY_VIDEO_VIEW,
        SEARCH_PERFORMED,
        STORE_CLICK,
        STREAM_DETAIL_VIEW,
        TAB_OPEN,
        VIDEO_DETAIL_VIEW,
        VIEW_OPEN
    }

    /**
     * Some constants repeat Name values (GAME_DETAIL_VIEW, VIDEO_DETAIL_VIEW), but they are
     * separate types and aren't interchangeable.
     */
    public enum ViewSource {
        AUTO_PARTNER,
        BROADCASTER_CHAT,
        DEEP_LINK,
        DRAWER,
        GAME_DETAIL_VIEW,
        GAME_LIST_VIEW,
        GAME_TAB,
        HERO_BANNER,
        HOME_TAB,
        PLAYER_TAB,
        PROFILE_CREATION_VIEW,
        PROFILE_DETAIL_VIEW,
        PROFILE_LOGIN_VIEW,
        PUSH_NOTIFICATION,
        REPLAY_VIDEO_VIEW,
        STREAM_CHAT,
        STREAM_DETAIL_VIEW,
        USER_LIST_VIEW,
        VIDEO_CHAT,
        VIDEO_DETAIL_VIEW,
        VIDEO_LIST_VIEW
    }

    /**
     * COMMENT_VIDEO, FOLLOW_GAME, FOLLOW_USER and LIKE_VIDEO exist here as well as in Name. Pick
     * the enum the property expects.
     */
    public enum InducingAction {
        BATCH_FOLLOW_GAME,
        COMMENT_VIDEO,
        DONATION,
        FOLLOW_GAME,
        FOLLOW_USER,
        LIKE_VIDEO,
        OWN_PROFILE,
        PROFILE_LOGOUT,
        STREAM_HEART,
        STREAM_MESSAGE
    }

    public enum ClickType {
        CONFIRMATION, STREAM
    }

    public enum GameListType {
        RECORD, SEARCH
    }

    public enum ImpressionType {
        GAME, PROFILE, STREAM, VIDEO
    }

    public enum TabType {
        GAMES, HOME, PLAYERS
    }

    public enum UserListType {
        FOLLOWER, FOLLOWING, GAME_FOLLOWERS, GAME_PLAYERS, SEARCH
    }

    public enum VideoListType {
        GAME, HOME, PROFILE, SEARCH
    }

    public enum ViewType {
        EDIT_PROFILE,
        GAME_FOLLOWERS,
        GAME_PLAYERS,
        HOW_TO_GO_LIVE,
        PROFILE_FOLLOWERS,
        PROFILE_FOLLOWING,
        SEARCH,
        SETTINGS
    }

    public enum BroadcastEventType {
        BROADCAST_END, BROADCAST_START, STANDBY_END, STANDBY_START
    }

    /**
     * Only two constants exist, so a property of this type distinguishes just these two cases.
     */
    public enum BufferingType {
        INITIAL, MIDDLE
    }
}
