/*
 * Pages through a game's feed. Until infoLoaded is set, a load asks for the game's info; after
 * that, loads ask for feed pages of 20 from the saved page token. A load while a request is in
 * flight does nothing, and reset clears both so paging starts over.
 */
package com.norratia.app.browse;

import com.norratia.app.server.client.AppServerClient;
import com.norratia.app.server.model.Game;

public class GameFeedLoader extends PagedLoader {
    String nextPage = null;
    boolean infoLoaded = false;
    Game game;

    public GameFeedLoader(Game game) {
        this.game = game;
    }

    @Override
    protected void reset() {
        this.nextPage = null;
        this.infoLoaded = false;
    }

    @Override
    public void load() {
        if (!isFetching()) {
            setFetching(true);
            if (!this.infoLoaded) {
                AppServerClient.getAppServer().getGameInfo(this.game.game_primary_id, new GameDetailCallback(this));
            } else {
                AppServerClient.getAppServer().getFeed(this.game.game_primary_id, 20, this.nextPage, new GroupCardPageCallback(this));
            }
        }
    }
}
