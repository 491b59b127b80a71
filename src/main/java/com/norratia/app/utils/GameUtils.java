package com.norratia.app.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.norratia.app.application.NorratiaApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Installed-game checks. Games are known on the device by their Play Store id, which is the
 * Android package name.
 */
public class GameUtils {

    /**
     * The package names of the apps the user installed (system apps left out); the server picks
     * the games among them.
     */
    public static Set<String> getClientGames() {
        Set<String> packages = new HashSet<>();
        PackageManager packageManager = NorratiaApplication.getContext().getPackageManager();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }

    /**
     * Installed package names, to be matched against games' play_store_id.
     */
    public static Set<String> getInstalledGameIds() {
        return getClientGames();
    }

    public static boolean isAppInstalled(String playStoreId) {
        if (playStoreId == null) {
            return false;
        }
        try {
            NorratiaApplication.getContext().getPackageManager().getPackageInfo(playStoreId, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(String playStoreId) {
        return isAppInstalled(playStoreId);
    }

    public static boolean isGameInstalled(String playStoreId) {
        return isAppInstalled(playStoreId);
    }

    public static boolean hasGame(String gameId) {
        return isAppInstalled(gameId);
    }

    /**
     * True once the user agreed to follow all their games (FollowUtils), which is the permission
     * to send the installed packages to the server.
     */
    public static boolean hasPermission() {
        return FollowUtils.isFollowAllGames();
    }

    /**
     * The games list then starts with the user's installed games, fetched with getClientGames().
     */
    public static boolean shouldFollowClientGames() {
        return hasPermission();
    }

    public static boolean isTablet() {
        Configuration configuration = NorratiaApplication.getContext().getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }
}
