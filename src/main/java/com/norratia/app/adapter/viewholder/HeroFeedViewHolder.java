package com.norratia.app.adapter.viewholder;

import android.os.Bundle;
import android.view.View;

import com.norratia.app.analytics.AppEventTracker;
import com.norratia.app.model.HeroFeedItem;
import com.norratia.app.server.model.analytics.Event;
import com.norratia.app.server.model.analytics.Event.ViewSource;

/**
 * Base for hero header holders. Subclasses supply the per-item analytics extras used for banner
 * clicks.
 */
public abstract class HeroFeedViewHolder extends AnalyticsViewHolder<HeroFeedItem> {

    HeroFeedViewHolder(View itemView, Bundle analyticsExtras) {
        super(itemView, analyticsExtras);
    }

    protected abstract Bundle getAnalyticsExtras(HeroFeedItem item);

    /**
     * Track a hero header item, to be called from OnClickListeners. This method
     * will construct the needed analytics Bundle from the supplied item object
     * and fill in the view position before tracking it.
     * @param item the model for the clicked item
     * @param position the position of the item in the feed
     */
    protected void trackBannerClick(HeroFeedItem item, int position) {
        // track event in analytics
        Bundle analyticsExtras = getAnalyticsExtras(item);
        // Put after getAnalyticsExtras, so these values replace any same keys the subclass set.
        analyticsExtras.putSerializable("view_source", ViewSource.HOME_TAB);
        analyticsExtras.putInt("feed_col", position);
        AppEventTracker.trackEvent(Event.Name.BANNER_CLICK, analyticsExtras);
    }

}
