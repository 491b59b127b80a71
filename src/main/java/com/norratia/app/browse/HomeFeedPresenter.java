/*
 * Loads the home feed in two stages: a hero header request first, then cursor-paged home feed
 * requests of 20. reset() clears the cursor, the hero flag and the section flags, so a reload
 * starts again from the hero request.
 */
package com.norratia.app.browse;

import com.norratia.app.server.client.AppServerClient;

public class HomeFeedPresenter extends PagedLoader {
    final static String TAG = HomeFeedPresenter.class.getSimpleName();

    String nextPage = null;
    boolean heroLoaded = false;
    boolean streamHeaderAdded = false;
    boolean liveFound = false;
    boolean videoHeaderAdded = false;

    @Override
    protected void reset() {
        nextPage = null;
        heroLoaded = false;
        streamHeaderAdded = false;
        liveFound = false;
        videoHeaderAdded = false;
    }

    @Override
    public void load() {
        if (isFetching()) return;

        setFetching(true);

        if (!heroLoaded) {
            // The hero request uses a fixed id string and no cursor.
            AppServerClient.getAppServer().getHeroHeaderFeed("6acaf602-bc48-462e-bddf-beeb86d443bf", null, new HeroFeedCallback(this));
        } else {
            AppServerClient.getAppServer().getHomeFeed(nextPage, "20", new HomeFeedCallback(this));
        }
    }
}
