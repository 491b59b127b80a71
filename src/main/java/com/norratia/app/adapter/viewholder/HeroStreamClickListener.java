/*
 * On a tap, asks the server for the current state of the stored stream and hands the reply to a
 * HeroStreamCallback, which decides where to navigate.
 */
package com.norratia.app.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.norratia.app.model.HeroFeedItem;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Stream;

class HeroStreamClickListener implements View.OnClickListener {
    final HeroHeaderStreamViewHolder holder;
    final Stream stream;
    final int position;
    final Context context;
    final HeroFeedItem feedItem;

    HeroStreamClickListener(HeroHeaderStreamViewHolder holder, Stream stream, int position, Context context, HeroFeedItem feedItem) {
        this.holder = holder;
        this.stream = stream;
        this.position = position;
        this.context = context;
        this.feedItem = feedItem;
    }

    @Override
    public void onClick(View view) {
        AppServerClient.getAppServer().getStream(stream.stream_id, new HeroStreamCallback(this, view));

        // Recorded right away, before the asynchronous reply arrives and whatever its outcome.
        holder.trackBannerClick(feedItem, position);
    }
}
