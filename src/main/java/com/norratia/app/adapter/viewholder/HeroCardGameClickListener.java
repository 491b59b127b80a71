/*
 * Opens the game profile screen when a hero card is tapped, passing the card's game as JSON plus
 * analytics extras, then records the banner click on the holder.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.GameProfileActivity;
import com.norratia.app.model.HeroFeedItem;
import com.norratia.app.server.model.Card;

class HeroCardGameClickListener implements View.OnClickListener {
    final HeroHeaderCustomViewHolder holder;
    final Card card;
    final int position;
    final HeroFeedItem feedItem;

    HeroCardGameClickListener(HeroHeaderCustomViewHolder holder, Card card, int position, HeroFeedItem feedItem) {
        this.holder = holder;
        this.card = card;
        this.position = position;
        this.feedItem = feedItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), GameProfileActivity.class);
        intent.putExtra("arg_game", new com.google.gson.Gson().toJson(card.game));

        Bundle analyticsExtras = new Bundle();
        holder.addAnalyticsExtras(analyticsExtras);
        // Written after the holder's extras are merged, so this column replaces any video_list_col
        // those extras carried.
        analyticsExtras.putInt("video_list_col", position);
        intent.putExtra("arg_analytics_extras", analyticsExtras);


        v.getContext().startActivity(intent);

        // Tracking runs after the launch call, with the same position used for the column.
        holder.trackBannerClick(feedItem, position);
    }
}
