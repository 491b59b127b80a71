/*
 * Tracks which packages are in the foreground and answers related questions using Android's
 * usage-stats, activity, keyguard and power services. init must run first, because every query
 * goes through the service handles it stores. refreshForegroundPackages rebuilds a shared package
 * set either from recent usage events or from process importance, keyed by the codes
 * getRunningState returns. isPackageActive checks that set, but only while the screen is on and
 * unlocked. The synchronized methods swap and read the set under the class lock.
 */
package com.norratia.app.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@TargetApi(21)
public class ForegroundDetector {
    private static UsageStatsManager usageStatsManager;
    private static ActivityManager activityManager;
    private static KeyguardManager keyguardManager;
    private static PowerManager powerManager;

    /**
     * Rebuilt by refreshForegroundPackages and emptied by clearForegroundPackages; isPackageActive
     * is the only reader.
     */
    private static HashSet<String> foregroundPackages = new HashSet<>();

    public static synchronized void refreshForegroundPackages(int runningState, long timeInterval) {
        // A fresh set is assigned first, so a runningState other than 0 or 1 leaves it empty.
        foregroundPackages = new HashSet<>();

        if (runningState == 1) {
            // Query usage stats for most recent application
            long endTime = System.currentTimeMillis();
            // The window reaches 10,000 ms beyond timeInterval: for a timeInterval of 5000 it
            // covers the last 15 seconds.
            long beginTime = endTime - (timeInterval + 10000);

            UsageEvents usageEvents = usageStatsManager.queryEvents(beginTime, endTime);
            UsageEvents.Event ue = new UsageEvents.Event();
            String lastAppActivated = null;
            // Events come in time order, so after the loop lastAppActivated is the package of the
            // latest MOVE_TO_FOREGROUND in the window. If there is no such event, the set stays
            // empty.
            while (usageEvents.hasNextEvent() && usageEvents.getNextEvent(ue)) {
                if (ue.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    lastAppActivated = ue.getPackageName();
                }
            }

            if (lastAppActivated != null) {
                foregroundPackages.add(lastAppActivated);
            }
        } else if (runningState == 0) {
            // Query process information to see if app is in foreground or background
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // getRunningAppProcesses can return null, which is treated as no processes.
            if (appProcesses == null) appProcesses = new ArrayList<>();
            for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // Every package loaded into a foreground process is counted, not just the
                    // first one.
                    for (String pkg : info.pkgList) {
                        foregroundPackages.add(pkg);
                    }
                }
            }
        }
    }

    public static void init(Context context) {
        powerManager = (PowerManager) context.getSystemService(Service.POWER_SERVICE);
        keyguardManager = (KeyguardManager) context.getSystemService(Service.KEYGUARD_SERVICE);
        activityManager = (ActivityManager) context.getSystemService(Service.ACTIVITY_SERVICE);
        usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    }

    /**
     * Returns true if more than one app process is visible or usage stats can be queried.
     */
    public static boolean isAppForeground() {
        return hasMultipleProcesses() || hasRecentUsageStats();
    }

    /**
     * Checks whether a service of the given class is running.
     */
    public static boolean isServiceRunning(Class<?> serviceClass) {

        // Below API 21 no lookup is made and the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return isServiceRunningOnLollipop(serviceClass);
        } else  {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isServiceRunningOnLollipop(Class<?> serviceClass) {
            // Integer.MAX_VALUE asks for every running service, and services are matched by fully
            // qualified class name.
            for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }

            return false;
    }

    /**
     * Returns true if the screen is interactive and unlocked and the package was detected in the foreground.
     */
    public static synchronized boolean isPackageActive(String packageName) {
        // A screen that is off, or a keyguard restricting input, makes every package count as
        // inactive, regardless of the last refresh.
        if (powerManager.isInteractive() && !keyguardManager.inKeyguardRestrictedInputMode() && foregroundPackages != null) {
            return foregroundPackages.contains(packageName);
        }
        return false;
    }

    /**
     * helper function to check current running state of the app
     * @return 0, if more than one app process is running
     *          1, otherwise
     */
    public static int getRunningState() {
        // The values match the runningState codes refreshForegroundPackages accepts: 0 selects the
        // process scan and 1 the usage-event query.
        return hasMultipleProcesses() ? 0 : 1;
    }

    public static synchronized void clearForegroundPackages() {
        foregroundPackages = new HashSet<>();
    }

    private static boolean hasRecentUsageStats() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Queries daily buckets from time 0 up to now; any non-empty result counts as true.
            List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, System.currentTimeMillis());
            return !stats.isEmpty();
        }

        return false;
    }

    private static boolean hasMultipleProcesses() {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // A null list counts as false; a true result needs at least two entries.
        return runningAppProcesses != null && runningAppProcesses.size() > 1;
    }
}
