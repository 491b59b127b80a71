package com.norratia.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.norratia.app.R;
import com.norratia.app.activity.GameProfileActivity;
import com.norratia.app.activity.StreamPlayerActivity;
import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.activity.VideoPlayerActivity;

public class FlipperWidgetProvider extends AppWidgetProvider {
    /**
     * BroadcastReceiver for the flipper AppWidget.
     * Handles item clicks (opening the matching activity), the next/previous
     * arrows and the refresh button.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the four custom actions set up in onUpdate are handled here. Every other broadcast
        // falls through to the base class.
        if (action.equals("widget_click")) { // <--- Item clicked
            Intent startIntent = null;
            // The extras come from each item's fill-in intent merged into the click template. The
            // first non-null one wins, checked as stream, user, video, game.
            if (intent.getStringExtra("extra_stream") != null) { // <---- Individual Stream clicked
                startIntent = new Intent(context, StreamPlayerActivity.class);
                startIntent.putExtra("arg_stream", intent.getStringExtra("extra_stream"));
            } else if (intent.getStringExtra("extra_user") != null) { // <---- Individual User clicked
                startIntent = new Intent(context, UserProfileActivity.class);
                startIntent.putExtra("arg_user", intent.getStringExtra("extra_user"));
            } else if (intent.getStringExtra("extra_video") != null) { // <---- Individual Video clicked
                startIntent = new Intent(context, VideoPlayerActivity.class);
                startIntent.putExtra("arg_video", intent.getStringExtra("extra_video"));
            } else if (intent.getStringExtra("extra_game") != null) { // <---- Individual Game clicked
                startIntent = new Intent(context, GameProfileActivity.class);
                startIntent.putExtra("arg_game", intent.getStringExtra("extra_game"));
            }

            if (startIntent != null) {
                startIntent.setAction(Intent.ACTION_VIEW);
                // Needed because the activity is started from a receiver context, not from an
                // activity.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startIntent);
            }
        } else if (action.equals("extra_next")) { // <--- Right Arrow clicked
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_flipper_layout);
            // A fresh RemoteViews sent as a partial update only applies the flip. The adapter and
            // click intents set in onUpdate stay in place.
            rv.showNext(R.id.widgetFlipperView);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // If the widget id extra is missing, id 0 is used.
            appWidgetManager.partiallyUpdateAppWidget(intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, 0), rv);

        } else if (action.equals("extra_prev")) { // <--- Left Arrow Clicked
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_flipper_layout);
            rv.showPrevious(R.id.widgetFlipperView);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.partiallyUpdateAppWidget(intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, 0), rv);

        } else if (action.equals("extra_refresh")) { // <--- Refresh clicked
            // Reset the list to see if there are any updates
            AppWidgetManager.getInstance(context)
                    .notifyAppWidgetViewDataChanged(intent.getIntExtra(
                                    AppWidgetManager.EXTRA_APPWIDGET_ID, 0),
                            R.id.widgetFlipperView);
        }
        // Must run for every action so the standard widget broadcasts still reach onUpdate and the
        // other callbacks.
        super.onReceive(context, intent);
    }

    /**
     * Update each of the widgets with the remote adapter
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        for (int i = 0; i < appWidgetIds.length; ++i) {

            // Here we setup the intent which points to the FlipperWidgetService which will
            // provide the views for this collection.
            int appWidgetId = appWidgetIds[i];
            Intent intent = new Intent(context, FlipperWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // When intents are compared, the extras are ignored, so we need to embed the extras
            // into the data so that the extras will not be ignored.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            RemoteViews rv = new RemoteViews(context.getPackageName(),
                    R.layout.widget_flipper_layout);
            rv.setRemoteAdapter(appWidgetId, R.id.widgetFlipperView,
                    intent);

            // This section makes it possible for items to have individualized behavior.
            // It does this by setting up a pending intent template.
            // Individuals items of a collection
            // cannot set up their own pending intents, instead,
            // the collection as a whole can
            // set up a pending intent template, and the individual items can set
            // a fillInIntent
            // to create unique behavior on an item to item basis.
            Intent appIntent = new Intent(context, FlipperWidgetProvider.class);
            appIntent.setAction("widget_click");
            // Copying the per-widget data keeps each widget's click template distinct, because
            // intents differing only in extras count as the same pending intent.
            appIntent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching pending intent
            // instead of creating a new one.
            PendingIntent appPendingIntent = PendingIntent.getBroadcast(context,
                    0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setPendingIntentTemplate(R.id.widgetFlipperView, appPendingIntent);

            Intent refreshIntent = new Intent(context, FlipperWidgetProvider.class);
            refreshIntent.setAction("extra_refresh");
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            // The widget id as request code gives each widget its own refresh intent; with one
            // shared code the intents differ only in extras and would collapse into one.
            PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context,
                    appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.refreshButton, refreshPendingIntent);

            Intent nextIntent = new Intent(context, FlipperWidgetProvider.class);
            nextIntent.setAction("extra_next");
            nextIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            // The widget id as request code keeps each widget's arrow intents separate, since
            // their intents differ only in extras.
            PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context,
                    appWidgetId, nextIntent, 0);
            rv.setOnClickPendingIntent(R.id.rightArrow, nextPendingIntent);

            Intent prevIntent = new Intent(context, FlipperWidgetProvider.class);
            prevIntent.setAction("extra_prev");
            prevIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            PendingIntent prevPendingIntent = PendingIntent.getBroadcast(context,
                    appWidgetId, prevIntent, 0);
            rv.setOnClickPendingIntent(R.id.leftArrow, prevPendingIntent);

            // Replaces the whole view for this widget, including the adapter and all click
            // handlers.
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
