package com.norratia.app.utils;

import android.content.Context;

import com.norratia.app.application.NorratiaApplication;

/**
 * Whether the user agreed to follow all of their installed games, which lets the app send the
 * list of installed packages to the server. Kept across launches.
 */
public class FollowUtils {
    private static final String PREFS_NAME = "FOLLOW_PREFS";
    private static final String KEY_FOLLOW_ALL_GAMES = "FOLLOW_ALL_GAMES";

    public static void setFollowAllGames(boolean followAll) {
        NorratiaApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_FOLLOW_ALL_GAMES, followAll).commit();
    }

    public static boolean isFollowAllGames() {
        return NorratiaApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_FOLLOW_ALL_GAMES, false);
    }
}
