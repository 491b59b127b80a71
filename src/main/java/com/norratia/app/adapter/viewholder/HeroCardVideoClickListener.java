/*
 * Opens the video player for a hero card's video, raising its view count locally, reporting the
 * view to the server and recording the banner click.
 */
package com.norratia.app.adapter.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norratia.app.activity.VideoPlayerActivity;
import com.norratia.app.model.HeroFeedItem;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Card;

class HeroCardVideoClickListener implements View.OnClickListener {
    final HeroHeaderCustomViewHolder holder;
    final Card card;
    final int position;
    final HeroFeedItem feedItem;

    HeroCardVideoClickListener(HeroHeaderCustomViewHolder holder, Card card, int position, HeroFeedItem feedItem) {
        this.holder = holder;
        this.card = card;
        this.position = position;
        this.feedItem = feedItem;
    }

    @Override
    public void onClick(View v) {
        //optimistically increment views
        card.video.views += 1;

        Intent intent = new Intent(v.getContext(), VideoPlayerActivity.class);
        // Serialized after the increment, so the player receives the raised view count.
        intent.putExtra("arg_video", new com.google.gson.Gson().toJson(card.video));

        Bundle analyticsExtras = new Bundle();
        holder.addAnalyticsExtras(analyticsExtras);
        analyticsExtras.putInt("video_list_col", position);
        intent.putExtra("arg_analytics_extras", analyticsExtras);

        // The player opens only when the view's context is an Activity; the server update and
        // tracking still run either way.
        if (v.getContext() instanceof Activity) {
            ((Activity) v.getContext())
                    .startActivityForResult(intent, 53261);
        }

        // The reply goes to ViewCountCallback, which logs failures under the hero header holder's
        // tag.
        AppServerClient.getAppServer().updateVideoViews(
                card.video.video_id, new ViewCountCallback(holder));

        holder.trackBannerClick(feedItem, position);
    }
}
