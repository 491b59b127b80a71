/*
 * Turns a home feed response into a page for HomeFeedPresenter's listener: an optional hero block,
 * then streams under one section header, then videos under another. Header and ordering flags live
 * on the presenter, so they carry across pages until reset(). Every outcome clears the fetching
 * flag, which also ends a chain begun by HeroFeedCallback.
 */
package com.norratia.app.browse;

import android.util.Log;

import com.norratia.app.model.HeroFeedModel;
import com.norratia.app.server.model.Card;
import com.norratia.app.server.model.CardList;
import com.norratia.app.server.model.GenericResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HomeFeedCallback implements Callback {
    final HomeFeedPresenter owner;
    /**
     * Set only for the first page after the hero request; null for later pages.
     */
    private HeroFeedModel heroFeed = null;

    HomeFeedCallback(HomeFeedPresenter presenter) {
        this(presenter, null);
    }

    HomeFeedCallback(HomeFeedPresenter presenter, HeroFeedModel feedModel) {
        owner = presenter;
        heroFeed = feedModel;
    }

    public void handleHomePage(GenericResponse<CardList> result, Response response) {
        // A response without card_model_list is reported as a failure, as in failure().
        if (result != null && result.response != null && result.response.card_model_list != null) {

            List<Object> pageList = new ArrayList<Object>();

            // An empty hero feed is left out rather than shown as an empty block.
            if (heroFeed != null && heroFeed.feed != null && heroFeed.feed.size() > 0) {
                pageList.add(heroFeed);
            }

            for (Card c : result.response.card_model_list) {
                // Once any video card has been seen, liveFound blocks later stream cards on this
                // page and later ones. For example, cards stream, video, stream yield stream
                // header, stream, video header, video.
                if (c.stream != null && !owner.liveFound) {
                    if (!owner.streamHeaderAdded) {
                        owner.streamHeaderAdded = true;
                        pageList.add(new StreamSectionHeader());
                    }
                    pageList.add(c.stream);
                } else if (c.video != null) {
                    owner.liveFound = true;
                    if (!owner.videoHeaderAdded) {
                        owner.videoHeaderAdded = true;
                        pageList.add(new VideoSectionHeader());
                    }
                    pageList.add(c.video);
                }
            }

            // isLastPage is true when there is no next_page or the page is empty; the count
            // includes the hero block and the section headers.
            owner.listener.onPageLoaded(pageList, owner.nextPage == null, result.response.next_page == null || pageList.size() == 0);
            owner.nextPage = result.response.next_page;
        } else {
            owner.listener.onLoadFailed(owner.nextPage == null);
            owner.reset();
        }

        owner.setFetching(false);
    }

    @Override
    public void failure(RetrofitError error) {
        Log.e(HomeFeedPresenter.TAG, "  " + error.toString());

        owner.listener.onLoadFailed(owner.nextPage == null);
        owner.reset();
        owner.setFetching(false);
    }

    @Override
    public void success(Object o, Response response) {
        handleHomePage((GenericResponse<CardList>)o, response);
    }
}
