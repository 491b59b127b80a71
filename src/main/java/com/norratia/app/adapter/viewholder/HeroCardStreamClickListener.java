/*
 * Opens the stream player for a hero card's stream and records the banner click. The viewer count
 * is raised on the card's Stream object before it is serialized, so both the card and the player
 * see the extra viewer.
 */
package com.norratia.app.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.StreamPlayerActivity;
import com.norratia.app.model.HeroFeedItem;
import com.norratia.app.server.model.Card;

class HeroCardStreamClickListener implements View.OnClickListener {
    final HeroHeaderCustomViewHolder holder;
    final Card card;
    final Context context;
    final int position;
    final HeroFeedItem feedItem;

    HeroCardStreamClickListener(HeroHeaderCustomViewHolder holder, Card card, Context context, int position, HeroFeedItem feedItem) {
        this.holder = holder;
        this.card = card;
        this.context = context;
        this.position = position;
        this.feedItem = feedItem;
    }

    @Override
    public void onClick(View v) {
        //optimistically increment total_viewers_count
        card.stream.total_viewers_count += 1;

        // The intent is built from the stored context, while launching depends on the clicked
        // view's context.
        Intent intent = new Intent(context, StreamPlayerActivity.class);
        intent.putExtra("arg_stream", new com.google.gson.Gson().toJson(card.stream));

        Bundle analyticsExtras = new Bundle();
        holder.addAnalyticsExtras(analyticsExtras);
        analyticsExtras.putInt("video_list_col", position);
        intent.putExtra("arg_analytics_extras", analyticsExtras);

        // startActivityForResult exists only on Activity, so from any other context the player is
        // not opened, though the count was already raised and the click is still tracked.
        if (v.getContext() instanceof Activity) {
            ((Activity) v.getContext())
                    .startActivityForResult(intent, 53261);
        }

        holder.trackBannerClick(feedItem, position);
    }
}
