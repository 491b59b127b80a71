/*
 * Loads games-tab pages of a fixed, caller-given size one request at a time, passing the current
 * cursor; GamesTabCallback advances it.
 */
package com.norratia.app.browse;

import com.norratia.app.server.client.AppServerClient;

public class GamesTabPresenter extends PagedLoader {
    String nextPage = null;
    private int pageSize;

    public GamesTabPresenter(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected void reset() {
        nextPage = null;
    }

    @Override
    public void load() {
        if (isFetching()) return;

        setFetching(true);

        AppServerClient.getAppServer().getGamesTabList(nextPage, pageSize, new GamesTabCallback(this));
    }
}
