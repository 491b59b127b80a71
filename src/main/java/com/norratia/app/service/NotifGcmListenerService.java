/*
 * Receives GCM push messages and turns them into system notifications. onMessageReceived builds a
 * NotificationDataModel from the message bundle, drops messages with no data or an invalid
 * category, and picks the id that matches the action type. showNotification then builds the
 * notification, attaches an intent for NotificationActivity that carries a per-type deep-link URI
 * and analytics extras, and posts it under the push notification id from the message. A message
 * without a known type still produces a notification, just without a deep link.
 */
package com.norratia.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.norratia.app.R;
import com.norratia.app.activity.NotificationActivity;
import com.norratia.app.model.NotificationDataModel;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.utils.NotificationUtils;

public class NotifGcmListenerService extends GcmListenerService {

    private static NotificationCompat.Builder notificationBuilder;

    @Override
    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     */
    public void onMessageReceived(String from, Bundle data) {
        // A null bundle is ignored silently; no notification is shown.
        if (data != null) {
            NotificationDataModel notificationDataModel
                    = new NotificationDataModel(data);

            // Messages whose category fails NotificationUtils.isValidCategory are dropped before
            // any other field is read.
            if (NotificationUtils.isValidCategory(notificationDataModel.getNotifCategory())) {

                NotificationDataModel.NotificationType type =
                        notificationDataModel.getNotifActionType();

                String notifText = notificationDataModel.getNotifText();
                String pushedNotifId = notificationDataModel.getNotifApnsId();
                // Used as the NotificationManager id, so a later push with the same id replaces
                // the notification already shown.
                int notificationID = notificationDataModel.getPushNotificationId();

                // A null action type still shows the text, but with no deep-link id and no URI on
                // the intent.
                if (type != null) {
                    switch (type) {
                        case STREAM:
                            String streamID = notificationDataModel.getStreamId();
                            showNotification(streamID,
                                             notifText,
                                             pushedNotifId,
                                             NotificationDataModel.NotificationType.STREAM,
                                             notificationID);
                            break;
                        case VIDEO:
                            String videoID = notificationDataModel.getVideoId();
                            showNotification(videoID,
                                             notifText,
                                             pushedNotifId,
                                             NotificationDataModel.NotificationType.VIDEO,
                                             notificationID);
                            break;
                        case USER:
                            String userID = notificationDataModel.getUserId();
                            showNotification(userID,
                                             notifText,
                                             pushedNotifId,
                                             NotificationDataModel.NotificationType.USER,
                                             notificationID);
                            break;
                        case GAME:
                            String gameId = notificationDataModel.getGameId();
                            showNotification(gameId,
                                             notifText,
                                             pushedNotifId,
                                             NotificationDataModel.NotificationType.GAME,
                                             notificationID);
                            break;
                        // Any other action type is handled like a missing one: plain notification,
                        // no target id.
                        default:
                            showNotification(null,
                                             notifText,
                                             pushedNotifId,
                                             null,
                                             notificationID);
                            break;
                    }
                }
                else {
                    showNotification(null, notifText, pushedNotifId, null, notificationID);
                }

            }
        }
    }

    /**
     * Builds and posts one notification; notifId is used only to form the intent URI for the four
     * typed cases.
     */
    public void showNotification(String notifId, String text, String pushedNotifId,
                                 NotificationDataModel.NotificationType actionType,
                                 int notificationID) {
        // The builder is rebuilt on every call and held in a static field shared by all instances
        // of this service.
        notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(getResources().getString(R.string.notifTitle))
                .setContentText(text)
                .setSmallIcon(R.drawable.notif_logo_small)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                                                R.drawable.app_icon))
                .setDefaults(-3);

        Intent resultIntent = new Intent(this, NotificationActivity.class);

        // For a typed notification the id is appended to a per-type norratia URI; a null id is
        // appended as the text "null" by string concatenation.
        if(actionType!=null) {
            switch (actionType) {
                case STREAM:
                    resultIntent.setData(Uri.parse("norratia://notif_stream/"+notifId));
                    break;
                case VIDEO:
                    resultIntent.setData(Uri.parse("norratia://notif_video/"+notifId));
                    break;
                case USER:
                    resultIntent.setData(Uri.parse("norratia://notif_user/"+notifId));
                    break;
                case GAME:
                    resultIntent.setData(Uri.parse("norratia://notif_game/"+notifId));
                    break;
                default:
                    break;
            }
        }
        // Analytics extras go into a nested bundle under "arg_analytics_extras", tagging the view
        // as coming from a push notification and carrying the pushed id.
        Bundle analyticsExtras = new Bundle();
        analyticsExtras.putSerializable("view_source", Event.ViewSource.PUSH_NOTIFICATION);
        analyticsExtras.putString("notification_sent_id", pushedNotifId);
        resultIntent.putExtra("arg_analytics_extras", analyticsExtras);

        // May be null when the message had no usable type.
        resultIntent.putExtra("notification_type", actionType);

        // Request code 0 with FLAG_UPDATE_CURRENT means that intents which compare equal (same
        // component and data URI, extras ignored) share one PendingIntent, whose extras are
        // replaced by the newest notification's.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(this, 0, resultIntent,
                                          PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(resultPendingIntent);
        Notification notif = notificationBuilder.build();
        // Auto-cancel removes the notification from the shade once the user taps it.
        notif.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager notifManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notifManager.notify(notificationID, notif);
    }
}
