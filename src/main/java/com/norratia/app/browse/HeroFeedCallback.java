/*
 * Handles HomeFeedPresenter's hero header request and chains the first home feed request after it.
 * Cards become HeroFeedItems collected into a HeroFeedModel, which HomeFeedCallback places at the
 * top of the first page. On success the fetching flag stays set across both requests and
 * HomeFeedCallback clears it.
 */
package com.norratia.app.browse;

import com.norratia.app.model.HeroFeedItem;
import com.norratia.app.model.HeroFeedModel;
import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Card;
import com.norratia.app.server.model.GenericResponse;
import com.norratia.app.server.model.Group;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HeroFeedCallback implements Callback {
    final HomeFeedPresenter owner;

    HeroFeedCallback(HomeFeedPresenter presenter) {
        owner = presenter;
    }

    public void handleHeroPage(GenericResponse<Group> result, Response response) {
        if (result != null && result.response != null && result.response.card_models != null) {

            HeroFeedModel heroFeed = new HeroFeedModel();
            List<HeroFeedItem> heroFeedItems = new ArrayList<HeroFeedItem>();

            for (Card c : result.response.card_models) {
                HeroFeedItem feedItemModel = null;

                // Card type CUSTOM wraps the whole card. Otherwise the first non-null of stream,
                // video and user is wrapped, and a card with none of them is skipped.
                if (c.card_type.equals("CUSTOM")) {
                    feedItemModel = new HeroFeedItem<Card>(c);
                } else if (c.stream != null) {
                    feedItemModel = new HeroFeedItem<>(c.stream);
                } else if (c.video != null) {
                    feedItemModel = new HeroFeedItem<>(c.video);
                } else if (c.user != null) {
                    feedItemModel = new HeroFeedItem<>(c.user);
                }

                if (feedItemModel != null) {
                    heroFeedItems.add(feedItemModel);
                }
            }

            heroFeed.feed = heroFeedItems;
            // heroLoaded is set before the feed request, so a later load() skips the hero request.
            // A failed feed request calls reset(), which clears it again.
            owner.heroLoaded = true;
            // The first feed request starts from a null cursor with page size 20.
            AppServerClient.getAppServer().getHomeFeed(null, "20", new HomeFeedCallback(owner, heroFeed));
        } else {
            owner.listener.onLoadFailed(owner.nextPage == null);
            owner.reset();
            owner.setFetching(false);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        owner.listener.onLoadFailed(owner.nextPage == null);
        owner.reset();
        owner.setFetching(false);
    }

    @Override
    public void success(Object o, Response response) {
        handleHeroPage((GenericResponse<Group>)o, response);
    }
}
