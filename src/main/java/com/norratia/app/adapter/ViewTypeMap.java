/*
 * Maps GameListAdapter item classes to view types 0 to 3: list header, game, list footer and
 * section header; GameListAdapter gives any other class 4.
 */
package com.norratia.app.adapter;

import com.norratia.app.browse.GamesListFooter;
import com.norratia.app.browse.GamesListHeader;
import com.norratia.app.browse.GamesSectionHeader;
import com.norratia.app.server.model.Game;

import java.util.HashMap;

final class ViewTypeMap extends HashMap<Class, Integer> {
    ViewTypeMap() {
        put(GamesListHeader.class, Integer.valueOf(0));
        put(Game.class, Integer.valueOf(1));
        put(GamesListFooter.class, Integer.valueOf(2));
        put(GamesSectionHeader.class, Integer.valueOf(3));
    }
}
