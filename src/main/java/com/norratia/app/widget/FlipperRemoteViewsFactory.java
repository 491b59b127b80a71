package com.norratia.app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.google.gson.Gson;
import com.norratia.app.R;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the flipper widget its items: the featured cards of the hero feed, one page per load. Each
 * item carries a fill-in intent with the card's stream, user, video or game as JSON under
 * extra_stream, extra_user, extra_video or extra_game, which FlipperWidgetProvider opens.
 */
public class FlipperRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * The feed behind the home screen's hero carousel.
     */
    static final String FEATURED_FEED_ID = "6acaf602-bc48-462e-bddf-beeb86d443bf";

    private final Context context;
    private final int appWidgetId;
    private List<Card> cards = new ArrayList<>();
    /**
     * Cards of a reply that has arrived but that the widget has not taken yet; null otherwise.
     */
    private List<Card> loadedCards = null;

    public FlipperRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
    }

    /**
     * Called when the widget is bound and on every refresh. Without a reply waiting, it asks the
     * server; the reply's callback hands the cards over through onCardsLoaded, which notifies the
     * widget again, and that call takes them.
     */
    @Override
    public synchronized void onDataSetChanged() {
        if (loadedCards != null) {
            cards = loadedCards;
            loadedCards = null;
        } else {
            AppServerClient.getAppServer().getHeroHeaderFeed(FEATURED_FEED_ID, null,
                    new WidgetFeedCallback(this));
        }
    }

    /**
     * Keeps the cards that point at a stream, user, video or game, and asks the widget to reload.
     * Without such a card the widget keeps what it shows.
     */
    synchronized void onCardsLoaded(List<Card> feed) {
        List<Card> items = new ArrayList<>();
        for (Card card : feed) {
            if (card.stream != null || card.user != null || card.video != null || card.game != null) {
                items.add(card);
            }
        }
        if (items.isEmpty()) {
            return;
        }
        loadedCards = items;
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId,
                R.id.widgetFlipperView);
    }

    @Override
    public void onDestroy() {
        cards.clear();
    }

    @Override
    public synchronized int getCount() {
        return cards.size();
    }

    /**
     * The card's first set item, in the order stream, user, video, game (the order the provider
     * checks the extras in), gives the title and the fill-in extra.
     */
    @Override
    public synchronized RemoteViews getViewAt(int position) {
        Card card = cards.get(position);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_flipper_item);
        Intent fillInIntent = new Intent();
        Gson gson = new Gson();
        if (card.stream != null) {
            rv.setTextViewText(R.id.widgetItemTitle, card.stream.name);
            fillInIntent.putExtra("extra_stream", gson.toJson(card.stream));
        } else if (card.user != null) {
            rv.setTextViewText(R.id.widgetItemTitle, card.user.username);
            fillInIntent.putExtra("extra_user", gson.toJson(card.user));
        } else if (card.video != null) {
            rv.setTextViewText(R.id.widgetItemTitle, card.video.title);
            fillInIntent.putExtra("extra_video", gson.toJson(card.video));
        } else {
            rv.setTextViewText(R.id.widgetItemTitle, card.game.name);
            fillInIntent.putExtra("extra_game", gson.toJson(card.game));
        }
        rv.setOnClickFillInIntent(R.id.widgetItemContainer, fillInIntent);
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
