/*
 * Holds a user profile from the server, plus two flags set only on the client, and static helpers
 * that read it defensively: getProfileColorIntFrom turns profile_color into an ARGB int, and
 * userHasAvatar checks the avatar URL. The counts are boxed Integers, so null means absent, not
 * zero. The Builder makes a User from the stored Account and marks it isFromAccount.
 */
package com.norratia.app.server.model;

import android.graphics.Color;

import java.util.Set;

public class User {
    public static final int DEFAULT_PROFILE_COLOR = Color.GRAY;

    public String id;
    public String username;
    public String tagline;
    public String profile_color;
    public Integer followers_count;
    public Integer following_count;
    public Integer video_count;
    public boolean is_user_following;
    public boolean donations_enabled;
    public Set<String> groups;
    public StreamState stream_state;
    public Thumbnails avatar_thumbnails;
    public Thumbnails profile_thumbnails;

    // Set on the client only
    public boolean hasJustFollowed;
    public boolean isFromAccount;

    public enum StreamState {
        OFFLINE, LIVE, REPLAY
    }

    public static class Thumbnails {
        public String medium;
    }

    /**
     * The user's profile color, or the default color when there is no user or no valid color.
     */
    public static int getProfileColorIntFrom(User user) {
        if (user == null || user.profile_color == null) {
            return DEFAULT_PROFILE_COLOR;
        }
        try {
            // parseColor accepts #RRGGBB, #AARRGGBB and some color names; for example "#FF0000"
            // gives 0xFFFF0000, while "red-ish" throws and falls back to gray.
            return Color.parseColor(user.profile_color);
        } catch (IllegalArgumentException e) {
            return DEFAULT_PROFILE_COLOR;
        }
    }

    public static boolean userHasAvatar(User user) {
        // An empty medium string counts as no avatar, the same as null.
        return user != null && user.avatar_thumbnails != null && user.avatar_thumbnails.medium != null
                && user.avatar_thumbnails.medium.length() > 0;
    }

    /**
     * Builds the signed-in user's User from the stored Account.
     */
    public static class Builder {
        private final User user = new User();

        /**
         * Copies only id, username and color; counts, groups and thumbnails stay unset, and the
         * account's email and token are not carried over.
         */
        public Builder fromAccount(Account account) {
            user.id = account.id;
            user.username = account.username;
            user.profile_color = account.color;
            user.isFromAccount = true;
            return this;
        }

        public User build() {
            return user;
        }
    }
}
