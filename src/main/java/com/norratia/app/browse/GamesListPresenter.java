/*
 * Pages the global games list by numeric offset in steps of 20, choosing per load between a
 * client-games path and a default path. Both paths end in GamesListPageCallback, which advances
 * the offset.
 */
package com.norratia.app.browse;

import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.utils.GameUtils;

import java.util.ArrayList;
import java.util.List;

public class GamesListPresenter extends PagedLoader {
    int offset = 0;
    boolean requestInFlight = false;

    /**
     * One-shot request to follow the client games on the next first-page client load;
     * ClientGamesCallback clears it.
     */
    boolean followClientGames = false;

    private void loadClientGames() {
        // Client games are fetched only for the first page; later pages go straight to the global
        // list.
        if (offset == 0) {
            AppServerClient.getAppServer().getClientGamesList(GameUtils.getClientGames(), new ClientGamesCallback(this));
        } else {
            AppServerClient.getAppServer().getGamesList(false, false, offset, 20, new GamesListPageCallback(this));
        }
    }

    private void loadDefaultGames() {
        List<Object> pagePrefix = new ArrayList<Object>();
        if (offset == 0) {
            pagePrefix.add(new GamesListFooter());
        }

        AppServerClient.getAppServer().getGamesList(false, false, offset, 20, new GamesListPageCallback(this, pagePrefix));
    }

    @Override
    protected void reset() {
        offset = 0;
    }

    @Override
    public void load() {
        // requestInFlight, not the base fetching flag, keeps a second load from starting while one
        // is pending.
        if (requestInFlight) return;

        requestInFlight = true;

        boolean useClientGames = GameUtils.shouldFollowClientGames();
        if (useClientGames) {
            loadClientGames();
        } else {
            loadDefaultGames();
        }
    }

    public void setFollowClientGames(boolean b) {
        followClientGames = b;
    }
}
