/*
 * Holds either a game or a user: each constructor sets one field and leaves the other null.
 */
package com.norratia.app.model;

import com.norratia.app.server.model.Game;
import com.norratia.app.server.model.User;

public class NoVideoItem {
    public Game game;
    public User user;

    public NoVideoItem(Game game) {
        this.game = game;
    }

    public NoVideoItem(User user) {
        this.user = user;
    }
}
