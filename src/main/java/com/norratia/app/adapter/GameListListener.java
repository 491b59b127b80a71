package com.norratia.app.adapter;

import com.norratia.app.server.model.Game;

/**
 * Callbacks from game list rows: picking a game, or tapping the request-game footer or its
 * follow-all action.
 */
public interface GameListListener {
    void onGameSelected(Game game, int i);

    void onRequestGameClicked();

    void onFollowAllGames();
}
