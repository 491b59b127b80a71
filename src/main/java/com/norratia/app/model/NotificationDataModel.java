/*
 * Reads a push notification's Bundle into string fields once, in the constructor, and exposes them
 * through getters. The text is URL-decoded as UTF-8, and the action type string is mapped to the
 * NotificationType enum. getPushNotificationId combines these values into an int id.
 */
package com.norratia.app.model;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class NotificationDataModel {
    // Notification payload keys
    private static final String STREAM_ID = "streamId";
    private static final String VIDEO_ID = "videoId";
    private static final String USER_ID = "userId";
    private static final String GAME_ID = "gameId";
    private static final String NOTIF_TEXT = "text";
    private static final String SERVER_NOTIF_ID = "notificationId";
    private static final String NOTIF_CATEGORY = "internalCategory";
    private static final String NOTIF_USER_ID = "deviceUserId";
    private static final String NOTIF_APNS_ID = "apnsSendId";
    private static final String NOTIF_ACTIONTYPE = "actionType";

    public enum NotificationType {
        STREAM, VIDEO, USER, GAME, CHAT, NONE
    }

    /**
     * These categories are compared against the raw category string by their enum names; the
     * string itself is never parsed into this enum.
     */
    public enum Category {
        FOLLOW_USER, LIKE_VIDEO, CUSTOM_NOTIFICATION, USER_SUSPENSION, STREAM_STARTED, STREAM_RESHARED
    }

    private String streamId;
    private String videoId;
    private String userId;
    private String gameId;
    private String serverNotifId;
    private String notifUserId;
    private String notifText;
    private String internalCategory;
    private String apnsSendId;
    /**
     * Null when the payload has no action type, or one that matches no NotificationType name.
     */
    private NotificationType actionType;

    public NotificationDataModel(Bundle data) {
        streamId = (data.containsKey(STREAM_ID)) ? data.getString(STREAM_ID) : null;
        videoId = (data.containsKey(VIDEO_ID)) ? data.getString(VIDEO_ID) : null;
        userId = (data.containsKey(USER_ID)) ? data.getString(USER_ID) : null;
        gameId = (data.containsKey(GAME_ID)) ? data.getString(GAME_ID) : null;
        // A missing or null text becomes an empty string, so notifText is never null once the
        // constructor returns, and hashing it in getPushNotificationId cannot throw.
        String notifTextNotDecoded = (data.containsKey(NOTIF_TEXT) && data.getString(NOTIF_TEXT) != null) ? data.getString(NOTIF_TEXT) : "";
        try {
            // Decoding turns plus signs into spaces and %XX escapes into UTF-8 characters, e.g.
            // Hello%20there+now becomes Hello there now.
            notifText = URLDecoder.decode(notifTextNotDecoded, "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            notifText = notifTextNotDecoded;
        }
        serverNotifId = (data.containsKey(SERVER_NOTIF_ID)) ? data.getString(SERVER_NOTIF_ID) : null;
        internalCategory = (data.containsKey(NOTIF_CATEGORY)) ? data.getString(NOTIF_CATEGORY) : null;
        notifUserId = (data.containsKey(NOTIF_USER_ID)) ? data.getString(NOTIF_USER_ID) : null;
        apnsSendId = (data.containsKey(NOTIF_APNS_ID)) ? data.getString(NOTIF_APNS_ID) : null;
        actionType = getType((data.containsKey(NOTIF_ACTIONTYPE)) ? data.getString(NOTIF_ACTIONTYPE) : null);
    }

    /** Method that is called to get the notificationType (usually named action type) */
    private static NotificationType getType(String actionType) {
        NotificationType outputType = null;
        // valueOf needs the exact constant name, so a lowercase stream gives null; a null argument
        // throws too and is caught here.
        try {
            outputType = NotificationType.valueOf(actionType);
        } catch (Exception e) {
            // Missing or unknown action type, leave it null
        }
        return outputType;
    }

    public String getGameId() {
        return gameId;
    }

    public NotificationType getNotifActionType() {
        return actionType;
    }

    public String getNotifApnsId() {
        return apnsSendId;
    }

    public String getNotifCategory() {
        return internalCategory;
    }

    public String getNotifText() {
        return notifText;
    }

    public String getNotifUserId() {
        return notifUserId;
    }

    public String getServerNotifId() {
        return serverNotifId;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoId() {return videoId;}

    /**
     * The stream branch hashes action type, category and stream id joined, e.g. STREAM,
     * STREAM_STARTED and s1 hash STREAMSTREAM_STARTEDs1, so repeat notices for one stream share an
     * id, and a null streamId is joined as null. Every other notice hashes its decoded text, so
     * equal texts share an id.
     */
    public int getPushNotificationId() {
        // Stream notifications of the started, reshared or custom category get an id built from the stream, others from the text
        return (getNotifActionType() == NotificationType.STREAM && (Category.STREAM_STARTED.toString().equals(getNotifCategory()) || Category.STREAM_RESHARED.toString().equals(getNotifCategory()) || Category.CUSTOM_NOTIFICATION.toString().equals(getNotifCategory())))
                ? (getNotifActionType().toString() + getNotifCategory() + streamId).hashCode() : notifText.hashCode();
    }
}
