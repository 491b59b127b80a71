/*
 * Builds and posts the app's status notification, choosing its content from a NotificationType.
 * setContext must be called before any create or show call, because every builder, resource lookup
 * and system service call reads the shared static context. showNotification picks a creator, each
 * creator fills the common builder from buildNotification with its own text and intent, and
 * postNotification hands the result to the NotificationManager.
 */
package com.norratia.app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.norratia.app.R;
import com.norratia.app.activity.NotificationActivity;
import com.norratia.app.model.NotificationDataModel;

public class NotificationUtils {
    /**
     * Every notification is posted under this one id, so each new post replaces the one already
     * shown instead of adding another.
     */
    public static int notificationId = 3141592;
    private static Context context;

    private static Notification.Builder buildNotification(String contentTextString, PendingIntent pendingIntent) {
        // Now that we have all bits and pieces, generate a Notification instance
        Notification.Builder notificationBuilder = new Notification.Builder(context);
        // The title is always the toolbarTitle string; only the content text and tap intent differ
        // between kinds.
        notificationBuilder.setContentTitle(context.getResources().getString(R.string.toolbarTitle))
                .setContentText(contentTextString)
                .setSmallIcon(R.drawable.notif_logo_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                .setContentIntent(pendingIntent);
        return notificationBuilder;
    }

    public static Notification createIdleNotification() {
        String idleString = context.getResources().getString(R.string.idle);

        Intent backToAppIntent = new Intent(context, NotificationActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every creator that targets
        // NotificationActivity reuse one PendingIntent, updating it instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, backToAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder = buildNotification(idleString, pendingIntent);
        return notificationBuilder.build();
    }

    private static void postNotification(Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
    }

    public synchronized static void setContext(Context newContext) {
        context = newContext;
    }

    /**
     * notificationString is ignored for IDLE and PAUSED, which use fixed resource strings, and
     * becomes the content text for STOP_STREAMING and CURRENTLY_RECORDING.
     */
    public static void showNotification(String notificationString, NotificationType notificationType) {
        Notification notification = null;
        switch (notificationType) {
            case IDLE:
                notification = createIdleNotification();
                break;
            case PAUSED:
                notification = createPausedNotification();
                break;
            case STOP_STREAMING:
                notification = createStopStreamingNotification(notificationString);
                break;
            case CURRENTLY_RECORDING:
                notification = createRecordingNotification(notificationString);
                break;
        }
        if (notification != null) postNotification(notification);
    }

    /**
     * Reports whether the string exactly names a NotificationDataModel.Category constant, case
     * included; valueOf throws for unknown or null names, and any exception leaves the result
     * false.
     */
    public static boolean isValidCategory(String category) {
        boolean res = false;
        try {
            NotificationDataModel.Category.valueOf(category);
            res = true;
        } catch (Exception e) {
            // keep res = false
        }
        return res;
    }

    private static Notification createPausedNotification() {
        String pausedString = context.getResources().getString(R.string.paused);

        Intent backToAppIntent = new Intent(context, NotificationActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, backToAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder = buildNotification(pausedString, pendingIntent);
        return notificationBuilder.build();
    }

    private static Notification createStopStreamingNotification(String titleString) {
        String actionStopString = context.getResources().getString(R.string.stopBroadcasting);

        Intent stopIntent = new Intent("com.norratia.app.service.removeOverlayAndStopCapturing");
        // The stop action sends a broadcast with this custom action instead of opening an
        // activity; flags 0 keeps an existing matching PendingIntent unchanged.
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(context, 0, stopIntent, 0);

        // No content intent is set, so tapping the notification body launches nothing; only the
        // stop button acts.
        Notification.Builder notificationBuilder = buildNotification(titleString, null);
        notificationBuilder.addAction(R.drawable.ic_stop_grey_700_24dp, actionStopString, stopPendingIntent);
        return notificationBuilder.build();
    }

    /**
     * Same as the idle notification except that the caller's text replaces the fixed string.
     */
    private static Notification createRecordingNotification(String titleString) {

        Intent backToAppIntent = new Intent(context, NotificationActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, backToAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder = buildNotification(titleString, pendingIntent);
        return notificationBuilder.build();
    }
}
