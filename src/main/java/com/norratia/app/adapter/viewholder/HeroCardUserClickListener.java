/*
 * Opens the user profile for a hero card's user, passing analytics extras, then records the banner
 * click.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.UserProfileActivity;
import com.norratia.app.model.HeroFeedItem;
import com.norratia.app.server.model.Card;
import com.norratia.app.utils.SessionUtils;

class HeroCardUserClickListener implements View.OnClickListener {
    final HeroHeaderCustomViewHolder holder;
    final int position;
    final Card card;
    final HeroFeedItem feedItem;

    HeroCardUserClickListener(HeroHeaderCustomViewHolder holder, int position, Card card, HeroFeedItem feedItem) {
        this.holder = holder;
        this.position = position;
        this.card = card;
        this.feedItem = feedItem;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), UserProfileActivity.class);

        Bundle analyticsExtras = new Bundle();
        holder.addAnalyticsExtras(analyticsExtras);
        analyticsExtras.putInt("video_list_col", position);
        intent.putExtra("arg_analytics_extras", analyticsExtras);

        // When the card's user is the logged-in user, no arg_user is attached and the screen gets
        // only the analytics extras; in every other case, including logged out or a null id, the
        // card's user is sent as JSON.
        if (SessionUtils.isLoggedIn() && card.user.id != null && card.user.id.equals(SessionUtils.getCurrentUser().id)) {
            v.getContext().startActivity(intent);
        } else {
            intent.putExtra("arg_user", new com.google.gson.Gson().toJson(card.user));
            v.getContext().startActivity(intent);
        }

        // Tracking runs on both branches, after the profile is launched.
        holder.trackBannerClick(feedItem, position);
    }
}
